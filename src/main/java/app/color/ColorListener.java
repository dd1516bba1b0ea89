package app.color;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * Hears the colours extracted from a wallpaper; colors is null when none could be read.
 */
public interface ColorListener {
    void applyWallpaperColor(WallpaperColorWrap colors);
}
