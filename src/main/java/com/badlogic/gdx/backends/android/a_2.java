package com.badlogic.gdx.backends.android;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

/**
 * WallpaperManager calls that exist only from API 27 on, kept apart from their callers.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Colors of the home-screen (system) wallpaper; may be null.
     */
    public static WallpaperColors a(WallpaperManager manager) {
        return manager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Colors of the lock-screen wallpaper; null when no separate lock wallpaper is set.
     */
    public static WallpaperColors m(WallpaperManager manager) {
        return manager.getWallpaperColors(WallpaperManager.FLAG_LOCK);
    }
}
