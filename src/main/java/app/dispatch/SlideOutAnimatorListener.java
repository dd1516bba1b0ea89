/*
 * Animator listener that sets the editor's starting pose when a slide animation begins, and
 * removes the picker and bottom bar from layout when it ends.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.renmeria.RenmeRiaEdit;

public final class SlideOutAnimatorListener extends AnimatorListenerAdapter {
    public final RenmeRiaEdit editor;
    public final ValueAnimator animator;

    public SlideOutAnimatorListener(RenmeRiaEdit renmeRiaEdit, ValueAnimator valueAnimator) {
        this.editor = renmeRiaEdit;
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        RenmeRiaEdit edit = this.editor;
        // GONE, unlike INVISIBLE, also gives up the views' layout space.
        edit.imagePicker.setVisibility(View.GONE);
        edit.bottomBar.setVisibility(View.GONE);
        // Clearing the update listeners keeps this animator from moving views on a later run.
        this.animator.removeAllUpdateListeners();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        RenmeRiaEdit edit = this.editor;
        edit.topBar.setTranslationY(-edit.tabHeight);
        edit.canvasContainer.setTranslationY(-edit.tabHeight);
        edit.bottomBar.setTranslationY(0.0F);
        edit.imagePicker.setTranslationY(0.0F);
        edit.imagePicker.setVisibility(View.VISIBLE);
    }
}
