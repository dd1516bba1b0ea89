/*
 * Draws a filled colour sample inside its bounds: a circle for style 0 and a rounded square for
 * any other style. A light grey ring, one density unit wide, is drawn around it.
 */
package palette;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A colour sample: style 0 fills a circle with the colour, style 1 a rounded square. A thin grey
 * ring keeps light colours visible on a light background.
 */
public class ColorSwatchDrawable extends android.graphics.drawable.Drawable {
    public final int color;
    public final int style;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ColorSwatchDrawable(Resources res, int color, int style) {
        this.color = color;
        this.style = style;
        this.density = res.getDisplayMetrics().density;
        fill.setColor(color);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(density);
        ring.setColor(Color.LTGRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The ring's stroke is density wide and centred on the shape's edge, so insetting by half
        // of it keeps the ring inside the bounds.
        float inset = density / 2;
        RectF r = new RectF(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
        if (style == 0) {
            canvas.drawOval(r, fill);
            // The ring is drawn after the fill so it stays on top.
            canvas.drawOval(r, ring);
        } else {
            // The corner radius is a sixth of the smaller side: a 48x48 box gives radius 8.
            float radius = Math.min(r.width(), r.height()) / 6;
            canvas.drawRoundRect(r, radius, radius, fill);
            canvas.drawRoundRect(r, radius, radius, ring);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill takes the alpha and the colour filter; the ring keeps its grey.
        fill.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the colour or alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
