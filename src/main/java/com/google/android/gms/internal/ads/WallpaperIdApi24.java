package com.google.android.gms.internal.ads;

import android.app.WallpaperManager;

/**
 * A WallpaperManager call that exists only from API 24 on, kept apart from its caller.
 */
public final class WallpaperIdApi24 {

    private WallpaperIdApi24() {
    }

    /**
     * The id of the current home-screen (system) wallpaper.
     */
    public static int b(WallpaperManager manager) {
        return manager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
    }
}
