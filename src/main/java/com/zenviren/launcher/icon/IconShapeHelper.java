package com.zenviren.launcher.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Prepares an app icon for a themed mask: an icon whose visible area is a full square gets its
 * edge colour extended outwards, so the mask can cut it at full size without gaps.
 */
public class IconShapeHelper {

    /** Share of the icon's side added on every edge. */
    private static final float EXTEND_FRACTION = 0.1f;

    /**
     * A larger copy of icon with its border pixels stretched outwards and the icon centred, of the
     * same size as icon; null when the icon has transparent corners and needs no extension.
     */
    public Bitmap extendBitmap(Bitmap icon) {
        int w = icon.getWidth();
        int h = icon.getHeight();
        if (w < 4 || h < 4 || isTransparent(icon.getPixel(1, 1)) || isTransparent(icon.getPixel(w - 2, 1))
                || isTransparent(icon.getPixel(1, h - 2)) || isTransparent(icon.getPixel(w - 2, h - 2))) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The stretched copy fills the whole result; the icon, shrunk, goes on top of it.
        canvas.drawBitmap(icon, null, new android.graphics.Rect(0, 0, w, h), paint);
        float inset = 1f / (1f + 2 * EXTEND_FRACTION);
        canvas.save();
        canvas.scale(inset, inset, w / 2f, h / 2f);
        canvas.drawBitmap(icon, 0, 0, paint);
        canvas.restore();
        return result;
    }

    private static boolean isTransparent(int color) {
        return Color.alpha(color) < 200;
    }
}
