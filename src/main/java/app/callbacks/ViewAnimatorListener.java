/*
 * Reacts to animation start, end and cancel for three kinds of target picked by the action code:
 * the image selector activity (0), a transform image view (1) and a wallpaper section controller
 * (2). Other codes only forward to the base methods.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.wallpaper.model.WallpaperSectionController;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.TransformSetImageView;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int action;
    // Type depends on action: activity, image view or wallpaper section controller
    public final Object target;

    public ViewAnimatorListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationCancel(Animator animator) {
        switch (this.action) {
            case 2:
                // The reveal animator field is cleared on both cancel and end, so it is null again
                // however the animation stops.
                super.onAnimationCancel(animator);
                ((WallpaperSectionController) this.target).revealAnimator = null;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animator) {
        switch (this.action) {
            case 1:
                ((TransformSetImageView) this.target).runningAnimator = null;
                return;
            case 2:
                super.onAnimationEnd(animator);
                ((WallpaperSectionController) this.target).revealAnimator = null;
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animator) {
        switch (this.action) {
            case 0:
                super.onAnimationStart(animator);
                ((ImageSelectorActivity) this.target).folderPanel.setVisibility(0);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
