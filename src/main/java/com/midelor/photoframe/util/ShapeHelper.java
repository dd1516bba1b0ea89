package com.midelor.photoframe.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Trims a masked photo of a frame without a frame image (a plain shape) to its visible part. The
 * shape's output fits in a size x size square.
 */
public class ShapeHelper {
    /** Side of the square the shape's output fits in, in pixels. */
    public float size = 500f;

    /**
     * Three rects of the bitmap: [0] the bounds of its visible (non-transparent) pixels in the
     * size x size space (scaled by size / the bitmap's longer side), [1] the same bounds in the
     * bitmap's own pixels, [2] the whole bitmap. A bitmap with no visible pixel gives its whole
     * area as the bounds.
     */
    public Rect[] computeRects(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        Rect visible = right < 0 ? new Rect(0, 0, width, height) : new Rect(left, top, right + 1, bottom + 1);
        float scale = size / Math.max(width, height);
        Rect scaled = new Rect((int) (visible.left * scale), (int) (visible.top * scale),
                (int) (visible.right * scale), (int) (visible.bottom * scale));
        return new Rect[]{scaled, visible, new Rect(0, 0, width, height)};
    }
}
