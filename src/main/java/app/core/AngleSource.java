/*
 * Contract for code that derives one double from a Cam16Color.
 */
package app.core;

import app.color.Cam16Color;

public interface AngleSource {
    double evaluate(Cam16Color color);
}
