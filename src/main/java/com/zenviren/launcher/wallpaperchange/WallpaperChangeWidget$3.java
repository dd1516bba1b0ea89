/*
 * Sets the icon views' visibility at the edges of each phase so the spinning icon and the still
 * icon swap places. The stop phase also frees the widget for its next click.
 */
package com.zenviren.launcher.wallpaperchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Listener for the start (phase 0) and stop (other phases) icon animations. */
final class WallpaperChangeWidget$3 extends AnimatorListenerAdapter {
    public final int phase;
    final WallpaperChangeWidget widget;

    public WallpaperChangeWidget$3(WallpaperChangeWidget wallpaperChangeWidget, int i) {
        super();
        this.phase = i;
        this.widget = wallpaperChangeWidget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (phase) {
            case 0: {
                super.onAnimationStart(animator);
                // 0 is View.VISIBLE. The spinning icon is shown already turned to -180 degrees and
                // transparent, matching the first values of the intro animators, so it does not
                // flash before they run.
                WallpaperChangeWidget.getIconAnimaView(this.widget).setVisibility(0);
                WallpaperChangeWidget.getIconAnimaView(this.widget).setRotation(-180.0f);
                WallpaperChangeWidget.getIconAnimaView(this.widget).setAlpha(0.0f);
                return;
            }
            default: {
                super.onAnimationStart(animator);
                WallpaperChangeWidget.getIconView(this.widget).setVisibility(0);
                return;
            }
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (phase) {
            case 0: {
                super.onAnimationEnd(animator);
                // 4 is View.INVISIBLE: once the intro ends, only the spinning icon stays visible.
                WallpaperChangeWidget.getIconView(this.widget).setVisibility(4);
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                // Clearing hasClickAndRunning here is what lets onClick accept another tap, so a
                // new change can only start after the stop animation ends.
                WallpaperChangeWidget.clearClickRunning(this.widget);
                WallpaperChangeWidget.getIconAnimaView(this.widget).setVisibility(4);
                return;
            }
        }
    }
}
