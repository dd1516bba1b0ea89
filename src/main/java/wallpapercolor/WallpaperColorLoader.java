package wallpapercolor;

import android.app.Activity;

import app.color.ColorListener;
import asset.AssetDecoder;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * Extracts the colours of a wallpaper image for the theme picker: the image is decoded small,
 * its colours are read off the main thread, and listener gets them on the activity's UI thread
 * (null when the image could not be decoded).
 */
public final class WallpaperColorLoader {
    /** Edge of the square the image is decoded into; colours need no more. */
    private static final int SAMPLE_SIZE = 256;

    private WallpaperColorLoader() {
    }

    public static void load(Activity activity, AssetDecoder asset, ColorListener listener) {
        asset.decodeBitmap(SAMPLE_SIZE, SAMPLE_SIZE, bitmap -> AssetDecoder.executor.execute(() -> {
            WallpaperColorWrap colors = bitmap == null ? null : WallpaperColorWrap.fromBitmap(bitmap);
            activity.runOnUiThread(() -> listener.applyWallpaperColor(colors));
        }));
    }
}
