/*
 * Same shape as AngleSource: one double computed from a Cam16Color.
 */
package app.core;

import app.color.Cam16Color;

public interface FrameFunction {
    double evaluate(Cam16Color color);
}
