/*
 * Checks each time the endless icon spin completes a turn whether the widget is still animating.
 * Once that flag is cleared, it ends the spin after the current turn and starts the widget's stop
 * animation.
 */
package com.zenviren.launcher.wallpaperchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class WallpaperChangeWidget$2 extends AnimatorListenerAdapter {
    final ValueAnimator animator;
    final WallpaperChangeWidget widget;

    public WallpaperChangeWidget$2(WallpaperChangeWidget wallpaperChangeWidget, ValueAnimator valueAnimator) {
        super();
        this.widget = wallpaperChangeWidget;
        this.animator = valueAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        if (WallpaperChangeWidget.isAnimating(this.widget)) {
            return;
        }
        // A repeat count of 0 makes the running turn the last one; mode 1 is
        // ValueAnimator.RESTART.
        this.animator.setRepeatCount(0);
        this.animator.setRepeatMode(1);
        this.widget.stopAnimation();
    }
}
