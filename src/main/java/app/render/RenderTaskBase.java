/*
 * Abstract BitmapUtils subtype that adds only a start hook for subclasses to implement.
 */
package app.render;

import app.threading.BitmapUtils;

public abstract class RenderTaskBase extends BitmapUtils {
    public abstract void start();
}
