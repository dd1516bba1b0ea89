/*
 * Draws one bitmap stretched into the drawable's bounds with a filtering, anti-aliasing paint;
 * alpha and colour filter changes go to that paint and redraw at once. It also provides the timing
 * curve used to fade click feedback.
 */
package com.zenviren.launcher;

import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws one bitmap into its bounds with filtering, the launcher's icon drawable.
 */
public class FastBitmapDrawable extends Drawable {

    /**
     * Rises quickly to full and falls back slowly: the fade of a click's touch feedback.
     */
    public static final TimeInterpolator CLICK_FEEDBACK_INTERPOLATOR = input -> {
        // Over the first 5% it rises linearly (0.02 gives 0.4), holds at 1 until 0.3, then falls
        // linearly to 0 at 1; both joins are continuous, since 0.7 / 0.7 is 1.
        if (input < 0.05f) {
            return input / 0.05f;
        } else if (input < 0.3f) {
            return 1f;
        } else {
            return (1f - input) / 0.7f;
        }
    };

    protected final Bitmap mBitmap;
    protected final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public FastBitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        // It draws at the bitmap's own size until a caller sets other bounds.
        setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A null source rectangle takes the whole bitmap, scaled to the bounds.
        canvas.drawBitmap(mBitmap, null, bounds, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap holds, so nothing behind it is skipped.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }
}
