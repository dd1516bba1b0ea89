/*
 * View state changes drive it: onStateChange turns pressed and unpressed into setRippleState,
 * which starts or stops frame scheduling. draw() paints only from the public fields (ripplePoint,
 * rippleRadius and the two alpha percents). Nothing in this class writes the alpha percents, so
 * they are set from outside, with the drawable passed to ActionRunnable kind 4. The touch point
 * comes from setHotspot or setRippleEffect, and it falls back to the centre.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.callbacks.ActionRunnable;

/**
 * A touch ripple: on press a circle of rippleColor grows from the touch point while the
 * background fades in; on release both fade out. Each frame is ActionRunnable kind 4, scheduled
 * through updater while the ripple runs.
 *
 * <p>rippleType -1 and 0 animate background and ripple together, 1 only the ripple's radius.
 * state: 0 idle, 1 pressing, 2 held, 3 released while pressing, 4 releasing.
 */
public class RippleDrawable extends Drawable implements Animatable {
    public static final int STATE_OUT = 0;
    public static final int STATE_PRESS = 1;
    public static final int STATE_HOVER = 2;
    public static final int STATE_RELEASE_ON_HOLD = 3;
    public static final int STATE_RELEASE = 4;

    /**
     * 1 skips the background rectangle and draws the ripple at its colour's own alpha; any other
     * value scales both layers by their percents.
     */
    public int rippleType;
    public int state = STATE_OUT;
    public long startTime;
    public int backgroundDuration;
    public int rippleDuration;
    public int backgroundColor;
    public int rippleColor;
    public final Interpolator inInterpolator = new DecelerateInterpolator();
    public final Interpolator outInterpolator = new AccelerateInterpolator();
    public float backgroundAlphaPercent;
    public float rippleAlphaPercent;
    public final PointF ripplePoint = new PointF();
    public float rippleRadius;
    /** The radius that covers the bounds from the touch point. */
    public float maxRippleRadius;
    public final Runnable updater = new ActionRunnable(this, 4);
    private boolean running;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept apart from the paint because draw() calls setColor for each layer, which replaces the
     * paint's alpha; this value is applied again on top of each layer.
     */
    private int baseAlpha = 255;

    public RippleDrawable(int backgroundColor, int rippleColor, int rippleType, int backgroundDuration, int rippleDuration) {
        this.backgroundColor = backgroundColor;
        this.rippleColor = rippleColor;
        this.rippleType = rippleType;
        this.backgroundDuration = backgroundDuration;
        this.rippleDuration = rippleDuration;
    }

    /** Moves the ripple's centre to (x, y) with the given radius. */
    public void setRippleEffect(float x, float y, float radius) {
        ripplePoint.set(x, y);
        rippleRadius = radius;
    }

    /** Enters state; the frames run while pressing or releasing and stop when held or idle. */
    public void setRippleState(int state) {
        // Re-entering the current state does nothing, so frames are not rescheduled.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Idle and held stop the frames; pressing, releasing and release-on-hold start them.
        if (state == STATE_OUT || state == STATE_HOVER) {
            stop();
        } else {
            start();
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean pressed = false;
        for (int s : stateSet) {
            if (s == android.R.attr.state_pressed) {
                pressed = true;
                break;
            }
        }
        // A new press starts only from idle or during a release; a press while already pressing,
        // held or releasing-on-hold returns false.
        if (pressed && (state == STATE_OUT || state == STATE_RELEASE)) {
            Rect bounds = getBounds();
            // (0, 0) counts as no hotspot and becomes the centre, so a touch exactly at the
            // top-left corner is drawn from the centre too.
            if (ripplePoint.x == 0f && ripplePoint.y == 0f) {
                ripplePoint.set(bounds.exactCenterX(), bounds.exactCenterY());
            }
            maxRippleRadius = maxRadius(bounds, ripplePoint);
            startTime = SystemClock.uptimeMillis();
            setRippleState(STATE_PRESS);
            return true;
        }
        // A release while held starts a timed release at once. A release while still pressing only
        // changes state without rescheduling, because the frames are already running.
        if (!pressed && (state == STATE_PRESS || state == STATE_HOVER)) {
            if (state == STATE_HOVER) {
                startTime = SystemClock.uptimeMillis();
                setRippleState(STATE_RELEASE);
            } else {
                // Released while still growing: the grow phase ends first and then moves on to
                // release (ActionRunnable kind 4).
                state = STATE_RELEASE_ON_HOLD;
            }
            return true;
        }
        // Any other change is reported as no visual change.
        return false;
    }

    @Override
    public void setHotspot(float x, float y) {
        ripplePoint.set(x, y);
    }

    /**
     * Distance to the farthest corner. Example: bounds 0..100 by 0..60 and point (20, 10) give dx
     * 80, dy 50, radius about 94.3.
     */
    private static float maxRadius(Rect bounds, PointF point) {
        float dx = Math.max(point.x - bounds.left, bounds.right - point.x);
        float dy = Math.max(point.y - bounds.top, bounds.bottom - point.y);
        return (float) Math.hypot(dx, dy);
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void stop() {
        // Unlike start, a stop when not running returns before invalidating.
        if (!running) {
            return;
        }
        running = false;
        unscheduleSelf(updater);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // Idle draws nothing, even if the radius and percents still hold earlier values.
        if (state == STATE_OUT) {
            return;
        }
        if (rippleType != 1 && backgroundAlphaPercent > 0f) {
            paint.setColor(backgroundColor);
            paint.setAlpha(Math.round(baseAlpha * backgroundAlphaPercent));
            canvas.drawRect(getBounds(), paint);
        }
        if (rippleRadius > 0f) {
            // Example: ripple colour alpha 128, rippleAlphaPercent 0.5 and baseAlpha 255 give
            // round(255 * 0.5 * 128 / 255) = 64.
            float alpha = rippleType == 1 ? Color.alpha(rippleColor) / 255f : rippleAlphaPercent * Color.alpha(rippleColor) / 255f;
            paint.setColor(rippleColor);
            paint.setAlpha(Math.round(baseAlpha * alpha));
            canvas.drawCircle(ripplePoint.x, ripplePoint.y, rippleRadius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        baseAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
