/*
 * Runs clean-up when an animation starts, ends or is cancelled, for one of four target kinds
 * picked by the action code: the image selector activity (0), a wallpaper section controller (1),
 * a preview fragment (2) and an animated container (3). When the animation ends, any code outside
 * 0 to 2 is treated as an animated container.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.android.wallpaper.model.WallpaperSectionController;
import com.gallery.imageselector.ImageSelectorActivity;

import app.imageselector.holder.PreviewFragment;
import widget.AnimatedContainer;

public final class ViewAnimatorEndListener extends AnimatorListenerAdapter {
    public final int action;
    public final Object target;

    public ViewAnimatorEndListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationCancel(Animator animator) {
        // Android's Animator calls onAnimationEnd after onAnimationCancel, so for code 3 the end
        // branch still hides the view and drops its layer; this branch only clears the flag.
        switch (this.action) {
            case 1:
                super.onAnimationCancel(animator);
                ((WallpaperSectionController) this.target).fadeAnimator = null;
                return;
            case 3:
                ((AnimatedContainer) this.target).animating = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        switch (this.action) {
            case 0:
                super.onAnimationEnd(animator);
                ((ImageSelectorActivity) this.target).folderPanel.setVisibility(8);
                return;
            case 1:
                super.onAnimationEnd(animator);
                ((WallpaperSectionController) this.target).fadeAnimator = null;
                return;
            case 2:
                PreviewFragment previewFragment = (PreviewFragment) this.target;
                ImageView imageView = previewFragment.imageView;
                if (imageView != null) {
                    // A null bitmap drops the view's reference to the image once the animation is
                    // over. A fragment without an image view is skipped.
                    imageView.setImageBitmap(null);
                    return;
                }
                return;
            default:
                AnimatedContainer animatedContainer = (AnimatedContainer) this.target;
                // Clearing the flag, hiding the view and returning to no layer undo the steps done
                // when the animation started.
                animatedContainer.animating = false;
                animatedContainer.view.setVisibility(View.GONE);
                animatedContainer.view.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animator) {
        switch (this.action) {
            case 3:
                AnimatedContainer animatedContainer = (AnimatedContainer) this.target;
                animatedContainer.animating = true;
                animatedContainer.view.setVisibility(View.VISIBLE);
                // The hardware layer is used only while the animation runs. The view becomes
                // visible before the first frame.
                animatedContainer.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
