package com.zenviren.launcher.graphics;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Measures where an icon bitmap has visible pixels, so themed icons can be scaled to fill a mask's
 * opening. Bitmaps larger than getmMaxSize() are measured on a scaled-down copy.
 */
public final class IconNormalizer {

    /** Alpha at or below this counts as transparent. */
    private static final int MIN_VISIBLE_ALPHA = 40;

    private static IconNormalizer sInstance;

    private final int mMaxSize;

    private IconNormalizer(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int iconSize = am != null ? am.getLauncherLargeIconSize() : 192;
        mMaxSize = iconSize * 2;
    }

    public static synchronized IconNormalizer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconNormalizer(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Largest side measured at full resolution. */
    public int getmMaxSize() {
        return mMaxSize;
    }

    /**
     * Element 0 is the bounding box of the visible pixels, in the coordinates of the bitmap as
     * measured (at most getmMaxSize() on a side). An empty bitmap gives an empty box.
     */
    public synchronized Rect[] getMinBound(Bitmap bitmap) {
        Bitmap measured = bitmap;
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (largest > mMaxSize) {
            float scale = (float) mMaxSize / largest;
            measured = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int width = measured.getWidth();
        int height = measured.getHeight();
        int[] row = new int[width];
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            measured.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if ((row[x] >>> 24) > MIN_VISIBLE_ALPHA) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    bottom = y;
                }
            }
        }
        Rect bounds = right < 0 ? new Rect() : new Rect(left, top, right + 1, bottom + 1);
        return new Rect[]{bounds};
    }
}
