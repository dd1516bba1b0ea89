package app.pendulum;

import android.graphics.RectF;

/**
 * One swinging ball of a NewtonCradleView: its pivot on the top edge, its current centre and
 * angle in degrees, the sway speed of inner balls, and the rect used for drawing and hit tests.
 */
public final class Ball {
    public RectF rect;
    public float speed;
    public float angle;
    public float pivotX;
    public float pivotY;
    public float x;
    public float y;
    // True while the angle is decreasing (inner balls: while it is growing back)
    public boolean reversing;
}
