package com.renmeria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners (the saved DIY works'
 * cards).
 */
public class RoundRectImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    public float radius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /** The corner radius while rounding is on; -1 until set. */
    private float mRoundRadius = -1;

    /** Rounds the corners by radius pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        mRoundRadius = radius;
        invalidate();
    }

    /** Turns the rounded corners on (with the last radius) or off (square corners). */
    public void setRound(boolean round) {
        if (mRoundRadius < 0) {
            mRoundRadius = radius;
        }
        radius = round ? mRoundRadius : 0;
        invalidate();
    }
}
