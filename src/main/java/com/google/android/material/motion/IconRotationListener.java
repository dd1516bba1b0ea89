package com.google.android.material.motion;

import android.animation.ValueAnimator;

import com.zenviren.launcher.wallpaperchange.WallpaperChangeWidget;

/**
 * Animator update listener; mode 2 (the only one in use) turns a WallpaperChangeWidget's spinner
 * to the animated angle.
 */
public final class IconRotationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public IconRotationListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        WallpaperChangeWidget.applyRotation((WallpaperChangeWidget) target, animation);
    }
}
