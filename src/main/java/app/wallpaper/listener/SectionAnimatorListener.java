/*
 * Calls WallpaperSectionController.h on the section with 4 when an animation starts, and with 0
 * when it ends or is cancelled. The call with 0 therefore happens however the animation stops;
 * repeats change nothing.
 */
package app.wallpaper.listener;

import android.animation.Animator;

import com.android.wallpaper.model.WallpaperSectionController;

public final class SectionAnimatorListener implements Animator.AnimatorListener {
    public final WallpaperSectionController section;

    public SectionAnimatorListener(WallpaperSectionController section) {
        this.section = section;
    }

    public final void onAnimationCancel(Animator animator) {
        WallpaperSectionController.h(this.section, 0);
    }

    public final void onAnimationEnd(Animator animator) {
        WallpaperSectionController.h(this.section, 0);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        WallpaperSectionController.h(this.section, 4);
    }
}
