package com.badlogic.gdx.backends.android;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

/**
 * WallpaperManager calls that exist only from API 27 on, kept apart from their callers.
 */
public final class WallpaperColorsApi27 {

    private WallpaperColorsApi27() {
    }

    /**
     * Colors of the home-screen (system) wallpaper; may be null.
     */
    public static WallpaperColors systemColors(WallpaperManager manager) {
        return manager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Colors of the lock-screen wallpaper; null when no separate lock wallpaper is set.
     */
    public static WallpaperColors lockColors(WallpaperManager manager) {
        return manager.getWallpaperColors(WallpaperManager.FLAG_LOCK);
    }
}
