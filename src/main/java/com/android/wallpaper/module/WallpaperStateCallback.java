package com.android.wallpaper.module;

import app.wallpaper.listener.RotationState;

/**
 * Receives what is known about the current home and lock-screen wallpapers (either may be null
 * when it is not read) and the presentation mode: 1 a static wallpaper, 2 the daily rotation.
 */
public interface WallpaperStateCallback {

    void c(RotationState homeWallpaper, RotationState lockWallpaper, int presentationMode);
}
