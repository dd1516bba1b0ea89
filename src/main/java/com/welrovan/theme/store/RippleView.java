/*
 * Plays a touch ripple and a hover tint on top of a LinearLayout row. animateRipple records the
 * touch point and start time and posts the first frame. dispatchDraw then draws the children, the
 * tint and a circle whose radius grows with elapsed time. Each frame posts the next one until 300
 * ms have passed.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.callbacks.TaskRunnable;

/**
 * Row that answers a long press with a ripple growing from the touch point; while hovered it
 * keeps a light tint. Each frame is scheduled as a TaskRunnable (kind 6) that redraws the view.
 */
public class RippleView extends LinearLayout {

    private static final int FRAME_MS = 16;
    private static final int DURATION_MS = 300;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hoverPaint = new Paint();
    private float rippleX;
    private float rippleY;
    /**
     * A value of -1 means no ripple is running. dispatchDraw sets it back to -1 once the ripple
     * has run its full duration.
     */
    private long rippleStart = -1;
    private boolean hover;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the ViewGroup default of skipping its own drawing, so the overlay drawing
        // below is not left out.
        setWillNotDraw(false);
        ripplePaint.setColor(Color.argb(60, 255, 255, 255));
        hoverPaint.setColor(Color.argb(30, 255, 255, 255));
    }

    /** Starts a ripple at the event's position. */
    public void animateRipple(MotionEvent event) {
        rippleX = event.getX();
        rippleY = event.getY();
        rippleStart = System.currentTimeMillis();
        postDelayed(new TaskRunnable(this, 6), FRAME_MS);
    }

    public void setHover(Boolean hover) {
        this.hover = hover;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the tint and the ripple lie over the row's content.
        super.dispatchDraw(canvas);
        if (hover) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), hoverPaint);
        }
        if (rippleStart < 0) {
            return;
        }
        float fraction = (System.currentTimeMillis() - rippleStart) / (float) DURATION_MS;
        // Once the time is up, nothing is drawn and no further frame is posted, so the circle
        // simply disappears on that frame.
        if (fraction >= 1f) {
            rippleStart = -1;
            return;
        }
        // The final radius reaches the farthest corner from the touch point. Example: a 200×100
        // row touched at (50,30) gives hypot(150,70) ≈ 165.5, so at 150 ms the circle is about
        // 82.8 px wide in radius.
        float maxRadius = (float) Math.hypot(Math.max(rippleX, getWidth() - rippleX),
                Math.max(rippleY, getHeight() - rippleY));
        canvas.drawCircle(rippleX, rippleY, maxRadius * fraction, ripplePaint);
        // Posting the next frame from inside the draw keeps the animation going. It stops only
        // through the early return above.
        postDelayed(new TaskRunnable(this, 6), FRAME_MS);
    }
}
