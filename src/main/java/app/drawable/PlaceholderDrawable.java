package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stands in for a thumbnail while it loads: a flat card with rounded corners that fills the
 * drawable's bounds. It has no intrinsic size, so an ImageView stretches it to the view. One
 * instance may be shared by many views of the same size (the adapters keep one each).
 */
public final class PlaceholderDrawable extends Drawable {

    /** Light grey card, for the theme lists and grids. */
    private static final int COLOR_LIGHT = 0xFFE8E8E8;
    /** Dark grey card, for the 3D wallpaper store. */
    private static final int COLOR_DARK = 0xFF3A3A3A;

    private static final float CORNER_RADIUS_DP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;

    /**
     * style 0 gives the light card; any other value the dark one (the 3D wallpaper store passes
     * 1).
     */
    public PlaceholderDrawable(Context context, int style) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style == 0 ? COLOR_LIGHT : COLOR_DARK);
        cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        if (rect.isEmpty()) {
            return;
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /** The rounded corners leave the bounds' corners uncovered. */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
