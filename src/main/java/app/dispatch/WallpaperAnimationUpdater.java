/*
 * Per-frame animation listener. Mode 0 lays out the wallpaper editor's bars from the animated
 * fraction. Any other mode copies a rotation angle onto a RotatingLayerDrawable and redraws it.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;

import app.common.AnimationHolder;
import app.threading.CallbackAdapter;

import com.renmeria.RenmeRiaEdit;

import drawing.RotatingLayerDrawable;

public final class WallpaperAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final Object target;

    public WallpaperAnimationUpdater(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            // Same layout as type 0 of EditorOrButtonAnimationUpdater. At fraction 0 the top bar
            // and canvas are raised by tabHeight; at 1 the picker and bottom bar are lowered by
            // gridSpacing.
            case 0:
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                RenmeRiaEdit edit = (RenmeRiaEdit) obj;
                View view = edit.topBar;
                view.setTranslationY(edit.tabHeight * (animatedValue - 1));
                edit.canvasContainer.setTranslationY(edit.tabHeight * (animatedValue - 1));
                edit.imagePicker.setTranslationY(edit.gridSpacing * animatedValue);
                edit.bottomBar.setTranslationY(edit.gridSpacing * animatedValue);
                edit.stickerButton.setAlpha(animatedValue);
                return;
            default:
                AnimationHolder holder = (AnimationHolder) obj;
                TaggedCallback dawable = (TaggedCallback) holder.owner;
                // getClass throws a NullPointerException right away if holder.owner is null.
                dawable.getClass();
                // The angle is read from the ValueAnimator reached through holder.target, not from
                // the valueAnimator argument.
                float rotation = (Float) ((ValueAnimator) ((TaggedCallback) ((CallbackAdapter) holder.target).target).target).getAnimatedValue();
                RotatingLayerDrawable drawable = (RotatingLayerDrawable) dawable.target;
                drawable.rotation = rotation;
                drawable.invalidateSelf();
        }
    }
}
