package shapes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;

import com.android.billingclient.api.m_2;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import shape.picker.ShapeType;

/**
 * Draws app icons cut to the chosen icon shape, for the icon shape screen's preview.
 */
public final class IconShapeRenderer {

    /** Bitmaps that already are shaped, so they are not shaped a second time. */
    public static final WeakHashMap<Bitmap, Boolean> processedBitmaps = new WeakHashMap<>();

    /**
     * Package names whose icons keep their own shape (createShapedIcon is then given packageFlag
     * -1); empty unless a caller adds one.
     */
    public static final Set<String> excludedPackages = new HashSet<>();

    /** Outline of the chosen shape in a 100 by 100 box; ShapeUtils.loadShapes sets it. */
    public static Path shapeMask = ShapeType.DEFAULT.outline.path;

    /** Alpha above which a pixel counts as part of the icon's visible art. */
    private static final int VISIBLE_ALPHA = 40;

    /**
     * Measures icon into metrics[0]: its size, the bounds of its visible pixels and the scale
     * that makes those bounds fill the icon box. An icon with no visible pixel keeps scale 1.
     */
    public static void measureIcon(Bitmap icon, IconMetrics[] metrics) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        int[] pixels = new int[width * height];
        icon.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) > VISIBLE_ALPHA) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        Rect outline;
        float scale;
        if (right < 0) {
            outline = new Rect(0, 0, width, height);
            scale = 1.0f;
        } else {
            outline = new Rect(left, top, right + 1, bottom + 1);
            scale = Math.min(width, height) / (float) Math.max(outline.width(), outline.height());
        }
        metrics[0] = new IconMetrics(scale, width, height, ShapeMode.STANDARD, outline);
    }

    /**
     * icon cut to the current shapeMask in the given mode, and remembered in processedBitmaps.
     * An icon that already is shaped comes back as it is.
     */
    public Bitmap applyShape(Bitmap icon, ShapeMode mode, m_2 options) {
        if (processedBitmaps.containsKey(icon)) {
            return icon;
        }
        IconMetrics[] metrics = new IconMetrics[1];
        measureIcon(icon, metrics);
        Bitmap shaped = ShapeUtils.createShapedIcon(mode, icon, shapeMask, metrics[0], 0, options);
        processedBitmaps.put(shaped, Boolean.TRUE);
        return shaped;
    }
}
