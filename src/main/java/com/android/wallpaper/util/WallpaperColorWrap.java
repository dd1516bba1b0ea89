package com.android.wallpaper.util;

import android.app.WallpaperColors;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * A wallpaper's colours (Android 8.1 and later) as the picker passes them around. The colours
 * may be null, for a live wallpaper that reports none.
 */
public final class WallpaperColorWrap {

    /** WallpaperColors.HINT_SUPPORTS_DARK_TEXT, public only from Android 12. */
    private static final int HINT_SUPPORTS_DARK_TEXT = 1;

    /**
     * Colours that the theme screens hold on to in place of the device wallpaper's while they
     * preview another wallpaper; null when none is held.
     */
    public static WallpaperColorWrap savedColors;

    public final WallpaperColors a_5;

    public WallpaperColorWrap(WallpaperColors colors) {
        this.a_5 = colors;
    }

    /** The colours extracted from drawable, e.g. the static wallpaper. */
    public static WallpaperColorWrap c(Drawable drawable) {
        return new WallpaperColorWrap(WallpaperColors.fromDrawable(drawable));
    }

    /** The colours extracted from bitmap. */
    public static WallpaperColorWrap fromBitmap(Bitmap bitmap) {
        return new WallpaperColorWrap(WallpaperColors.fromBitmap(bitmap));
    }

    /** The primary colour as ARGB, or 0 without colours. */
    public int e() {
        return a_5 == null ? 0 : a_5.getPrimaryColor().toArgb();
    }

    /**
     * The colour hints (bit 1: dark text reads well on this wallpaper), 0 without colours. Before
     * Android 12 the system does not expose them, so dark text is reported as supported when the
     * primary colour is light.
     */
    public int d() {
        if (a_5 == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return a_5.getColorHints();
        }
        return a_5.getPrimaryColor().luminance() > 0.5f ? HINT_SUPPORTS_DARK_TEXT : 0;
    }
}
