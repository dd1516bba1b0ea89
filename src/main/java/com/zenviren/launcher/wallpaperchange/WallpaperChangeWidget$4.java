/*
 * Starts the launcher's wallpaper load and change as soon as the click sequence begins, so loading
 * runs during the 720 ms intro rather than after it.
 */
package com.zenviren.launcher.wallpaperchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class WallpaperChangeWidget$4 extends AnimatorListenerAdapter {
    final WallpaperChangeWidget widget;

    public WallpaperChangeWidget$4(WallpaperChangeWidget wallpaperChangeWidget) {
        super();
        this.widget = wallpaperChangeWidget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.widget.mLauncher.startLoadAndChangeWallpaper();
    }
}
