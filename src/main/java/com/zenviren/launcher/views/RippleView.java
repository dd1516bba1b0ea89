/*
 * Each press starts a ValueAnimator that grows mRadius from 0 and redraws on every frame, while
 * onDraw paints the circle around the stored touch point mX, mY whenever mRadius is above 0. A
 * release or cancel posts a task that sets mRadius back to 0 after 300 ms, which hides the circle.
 */
package com.zenviren.launcher.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A button image that, when touched, draws a light circle widening from the touch point.
 */
public class RippleView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private float mRadius;
    private ValueAnimator mAnimator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x40FFFFFF);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
            // A new press stops the previous growth so that two animators never write mRadius at
            // once.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // The end radius reaches the corner farthest from the touch, so the circle can cover
            // the whole view; a touch at (10, 20) in a 100 by 60 view gives hypot(90, 40), about
            // 98.5.
            float end = (float) Math.hypot(Math.max(mX, getWidth() - mX), Math.max(mY, getHeight() - mY));
            mAnimator = ValueAnimator.ofFloat(0f, end);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(animation -> {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            postDelayed(() -> {
                mRadius = 0;
                invalidate();
            }, 300);
        }
        // Every event still goes on to ImageView, so the click handling that setClickable(true)
        // turned on keeps working.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius > 0) {
            canvas.save();
            // The clip keeps the circle, whose radius reaches the farthest corner, inside the
            // button's bounds.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            canvas.drawCircle(mX, mY, mRadius, mPaint);
            canvas.restore();
        }
    }
}
