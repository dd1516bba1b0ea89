package com.android.billingclient.api;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Display;
import android.view.WindowManager;

/**
 * Shared helper object used in several roles, chosen at construction:
 * <ul>
 * <li>s() returns the screen-size helper: u gives a display's full size, t the screen's
 * height-to-width ratio.</li>
 * <li>Mode 12 is a cubic Bezier curve whose two control points are c (first argument) and b
 * (second argument); r evaluates it between a start and an end point.</li>
 * <li>The other modes (3, 5, 6, 7) only keep their two arguments in b and c.</li>
 * </ul>
 */
public final class e {
    private static e screenSizeHelper;

    public final int mode;
    public Object b;
    public Object c;

    private e() {
        this.mode = -1;
    }

    /**
     * Keeps first in c and second in b; for mode 12 they are the curve's first and second control
     * points.
     */
    public e(int mode, Object first, Object second) {
        this.mode = mode;
        this.c = first;
        this.b = second;
    }

    /**
     * Keeps first in b and second in c.
     */
    public e(Object first, Object second, int mode, boolean unused) {
        this.mode = mode;
        this.b = first;
        this.c = second;
    }

    /**
     * The shared screen-size helper, created on first use.
     */
    public static synchronized e s() {
        if (screenSizeHelper == null) {
            screenSizeHelper = new e();
        }
        return screenSizeHelper;
    }

    /**
     * The display's full size in pixels in the current orientation, system bars included.
     */
    public final Point u(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * Height divided by width of the default display, e.g. 2400 / 1080 gives about 2.22.
     */
    public final float t(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = u(windowManager.getDefaultDisplay());
        return (float) size.y / size.x;
    }

    /**
     * The point at fraction fraction (0 at start, 1 at end) of the cubic Bezier curve from start
     * to end with control points c and b.
     */
    public final PointF r(float fraction, PointF start, PointF end) {
        PointF control1 = (PointF) c;
        PointF control2 = (PointF) b;
        float inverse = 1f - fraction;
        float w0 = inverse * inverse * inverse;
        float w1 = 3f * inverse * inverse * fraction;
        float w2 = 3f * inverse * fraction * fraction;
        float w3 = fraction * fraction * fraction;
        return new PointF(
                w0 * start.x + w1 * control1.x + w2 * control2.x + w3 * end.x,
                w0 * start.y + w1 * control1.y + w2 * control2.y + w3 * end.y);
    }
}
