/*
 * Paints the dock background as one filled path, which draw rebuilds from the current bounds on
 * every call while reusing a single Path, RectF and Paint. Each setter stores its value and calls
 * invalidateSelf so the host redraws. Draw reads all settings fresh, so they may change in any
 * order.
 */
package com.zenviren.launcher.setting.dock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The dock background: a shape in one colour and alpha. Shapes: 1 platform (narrower at the top),
 * 2 rectangle, 3 rounded rectangle, 4 half round (rounded top corners), 5 arc (curved top edge).
 * Unless navEnable, the strip of the navigation bar's height at the bottom stays clear. In the
 * settings preview the shape keeps a margin from the sides, so every shape can be told apart.
 */
public class DockShapeDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float density;
    private final int navBarHeight;
    private int shape;
    private int color;
    private int alpha;
    private boolean navEnable;
    private boolean isSetting;

    public DockShapeDrawable(Context context, int shape, int color, int alpha, boolean navEnable) {
        Resources res = context.getResources();
        density = res.getDisplayMetrics().density;
        // The dimen is looked up by name from the platform's resources. When it is missing the
        // height is 0 and no bottom strip is left clear.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        navBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        this.shape = shape;
        this.color = color;
        this.alpha = alpha;
        this.navEnable = navEnable;
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidateSelf();
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    public void setNavEnable(boolean navEnable) {
        this.navEnable = navEnable;
        invalidateSelf();
    }

    public void setIsSetting(boolean isSetting) {
        this.isSetting = isSetting;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The 8 dp side margin applies only to the settings preview, and the top edge is never
        // inset.
        float margin = isSetting ? 8 * density : 0;
        rect.set(bounds.left + margin, bounds.top, bounds.right - margin,
                bounds.bottom - (navEnable ? 0 : navBarHeight));
        // Bounds narrower than both margins, or shorter than the navigation bar, give an empty or
        // inverted rect, so nothing is drawn.
        if (rect.height() <= 0 || rect.width() <= 0) {
            return;
        }
        paint.setColor(color);
        // The alpha field scales the colour's own alpha instead of replacing it: colour alpha 200
        // with alpha 128 gives 200 * 128 / 255 = 100. This must follow setColor, which resets the
        // paint's alpha.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        // The radius is a third of the height but at most 24 dp, e.g. 16 px for a 48 px high dock.
        float radius = Math.min(rect.height() / 3f, 24 * density);
        path.reset();
        switch (shape) {
            case 1: {
                float inset = rect.width() * 0.06f;
                path.moveTo(rect.left + inset, rect.top);
                path.lineTo(rect.right - inset, rect.top);
                path.lineTo(rect.right, rect.bottom);
                path.lineTo(rect.left, rect.bottom);
                path.close();
                break;
            }
            case 3:
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                break;
            case 4:
                // Radii come in x,y pairs from top-left clockwise, so only the two top corners are
                // rounded.
                path.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case 5: {
                float rise = rect.height() * 0.25f;
                path.moveTo(rect.left, rect.top + rise);
                // The control point sits rise above the top, so the curve peaks exactly at
                // rect.top while both ends stay rise below it.
                path.quadTo(rect.centerX(), rect.top - rise, rect.right, rect.top + rise);
                path.lineTo(rect.right, rect.bottom);
                path.lineTo(rect.left, rect.bottom);
                path.close();
                break;
            }
            default:
                path.addRect(rect, Path.Direction.CW);
                break;
        }
        canvas.drawPath(path, paint);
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
