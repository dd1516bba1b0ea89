/*
 * Timeout task posted 10 seconds after a click. If the widget is still animating, it clears the
 * flag so the spin winds down, and it cancels the wallpaper load unless
 * Launcher.hasChangedWallpaper reports that a change was already made; otherwise it does nothing.
 */
package com.zenviren.launcher.wallpaperchange;

import com.zenviren.launcher.Launcher;

final class WallpaperChangeWidget$5 implements Runnable {
    final WallpaperChangeWidget widget;

    public WallpaperChangeWidget$5(WallpaperChangeWidget wallpaperChangeWidget) {
        this.widget = wallpaperChangeWidget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WallpaperChangeWidget wallpaperChangeWidget = this.widget;
        if (WallpaperChangeWidget.isAnimating(wallpaperChangeWidget)) {
            WallpaperChangeWidget.clearAnimating(wallpaperChangeWidget);
            if (Launcher.hasChangedWallpaper) {
                return;
            }
            wallpaperChangeWidget.mLauncher.cancelLoadAndChangeWallpaper();
        }
    }
}
