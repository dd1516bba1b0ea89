/*
 * Animator listener that sets the editor's starting pose when a slide animation begins, and shows
 * the picker and bottom bar when it ends.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.renmeria.RenmeRiaEdit;

public final class SlideInAnimatorListener extends AnimatorListenerAdapter {
    public final RenmeRiaEdit editor;
    public final ValueAnimator animator;

    public SlideInAnimatorListener(RenmeRiaEdit renmeRiaEdit, ValueAnimator valueAnimator) {
        this.editor = renmeRiaEdit;
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        RenmeRiaEdit v = this.editor;
        v.imagePicker.setVisibility(View.VISIBLE);
        v.bottomBar.setVisibility(View.VISIBLE);
        // Removing the update listeners stops this animator from moving the editor's views if it
        // is started again.
        this.animator.removeAllUpdateListeners();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        RenmeRiaEdit v = this.editor;
        v.topBar.setTranslationY(0.0F);
        v.canvasContainer.setTranslationY(0.0F);
        v.bottomBar.setTranslationY(v.gridSpacing);
        v.imagePicker.setTranslationY(v.gridSpacing);
        v.imagePicker.setVisibility(View.VISIBLE);
    }
}
