package com.zenviren.launcher.qsb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.zenviren.launcher.R;

/**
 * Background of the home search bar in one colour. Shapes: 0 rectangle, 1 pill, 2 rounded
 * rectangle, 3 and 4 the date-style frames (rounded rectangle and pill), 5 no background. With a
 * logo set (an index into R.array.logoimageids) the logo is drawn centred in the frame, full size
 * or (setScaleLogo) at half size.
 */
public class SearchDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Context context;
    private final float density;
    private int shape;
    private int color;
    private Drawable logo;
    private boolean scaleLogo;
    private int alpha = 255;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.shape = shape;
        this.color = color;
        if (shape == 3 || shape == 4) {
            this.logo = loadLogo(logo);
        }
    }

    /** Changes shape and colour. */
    public void update(int shape, int color) {
        this.shape = shape;
        this.color = color;
        invalidateSelf();
    }

    /** Draws logo number index in the frame at full size. */
    public void setLogo(int index) {
        logo = loadLogo(index);
        scaleLogo = false;
        invalidateSelf();
    }

    /** Draws logo number index in the frame at half size. */
    public void setScaleLogo(int index) {
        logo = loadLogo(index);
        scaleLogo = true;
        invalidateSelf();
    }

    private Drawable loadLogo(int index) {
        TypedArray ids = context.getResources().obtainTypedArray(R.array.logoimageids);
        try {
            int resId = index >= 0 && index < ids.length() ? ids.getResourceId(index, 0) : 0;
            return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        } finally {
            ids.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        paint.setColor(color);
        paint.setAlpha((color >>> 24) * alpha / 255);
        switch (shape) {
            case 0:
                canvas.drawRect(rect, paint);
                break;
            case 1:
            case 4:
                canvas.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, paint);
                break;
            case 2:
            case 3:
                canvas.drawRoundRect(rect, 8 * density, 8 * density, paint);
                break;
            default:
                break;
        }
        if (logo != null) {
            int size = (int) (Math.min(bounds.width(), bounds.height()) * (scaleLogo ? 0.5f : 0.8f));
            int left = bounds.centerX() - size / 2;
            int top = bounds.centerY() - size / 2;
            logo.setBounds(left, top, left + size, top + size);
            logo.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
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
