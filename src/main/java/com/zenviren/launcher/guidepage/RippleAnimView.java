/*
 * A repeating linear ValueAnimator drives a progress value from 0 to 1. onDraw turns that value
 * into three stroked white circles, each a third of a cycle apart. destroy drops the animator,
 * which also stops drawing, and detaching the view from the window calls destroy.
 */
package com.zenviren.launcher.guidepage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that widen from the view's centre and fade out, over and over, to point at a button of
 * a guide. startAnim() starts them and destroy() stops them.
 */
public class RippleAnimView extends View {

    private static final int RINGS = 3;
    private static final long DURATION = 1800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public RippleAnimView(Context context) {
        this(context, null);
    }

    public RippleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void startAnim() {
        // Any earlier animator is cancelled first, so calling this twice never leaves two
        // animators invalidating the view.
        destroy();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /** Stops the rings. */
    public void destroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no animator the view draws nothing, so the invalidate in destroy clears the rings
        // from the screen.
        if (mAnimator == null) {
            return;
        }
        // Subtracting the stroke width keeps the widest ring inside the view's bounds.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        for (int i = 0; i < RINGS; i++) {
            // Example: at progress 0.5 the rings sit at 0.5, 0.833 and 0.167 of maxRadius, the
            // last wrapped by the modulo. Alpha falls from 255 at the centre to 0 at full radius,
            // so each ring fades as it widens.
            float p = (mProgress + (float) i / RINGS) % 1f;
            mPaint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, mPaint);
        }
    }
}
