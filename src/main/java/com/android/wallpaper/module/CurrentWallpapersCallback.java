package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * Receives the current wallpapers once they are known: the home one, the lock one (null when the
 * lock screen has no separate wallpaper) and which screens the change applies to.
 */
public interface CurrentWallpapersCallback {

    void b(WallpaperInfo homeWallpaper, WallpaperInfo lockWallpaper, int which);
}
