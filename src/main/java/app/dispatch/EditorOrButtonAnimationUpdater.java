/*
 * Per-frame animation listener that, depending on type, either moves the wallpaper editor's bars
 * and fades its sticker button, or steps a download button's progress and redraws it.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

import com.renmeria.RenmeRiaEdit;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;

/**
 * The target is typed as KeyEvent.Callback only as a shared supertype. Type 0 needs a
 * RenmeRiaEdit and any other type needs a DownloadProgressButton, or the cast throws.
 */
public final class EditorOrButtonAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final KeyEvent.Callback target;

    public EditorOrButtonAnimationUpdater(KeyEvent.Callback callback, int i2) {
        this.type = i2;
        this.target = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue;
        switch (this.type) {
            // The animated fraction f drives the editor layout. At f = 0, the top bar and canvas
            // sit tabHeight above rest while the picker and bottom bar are at rest. At f = 1 this
            // is reversed. With tabHeight 120, f = 0.5 gives a translation of -60.
            case 0:
                animatedValue = (Float) valueAnimator.getAnimatedValue();
                RenmeRiaEdit editor = (RenmeRiaEdit) this.target;
                editor.topBar.setTranslationY(editor.tabHeight * (animatedValue - 1.0F));
                editor.canvasContainer.setTranslationY(editor.tabHeight * (animatedValue - 1.0F));
                editor.imagePicker.setTranslationY(editor.gridSpacing * animatedValue);
                editor.bottomBar.setTranslationY(editor.gridSpacing * animatedValue);
                editor.stickerButton.setAlpha(animatedValue);
                break;
            default:
                animatedValue = (Float) valueAnimator.getAnimatedValue();
                DownloadProgressButton button = (DownloadProgressButton) this.target;
                // Progress is recomputed by the helper from targetProgress, the current progress
                // and the fraction. Then invalidate schedules a redraw with the new value.
                button.progress = android.support.v4.media.FloatAndStringSteps.w(button.targetProgress, button.progress, animatedValue, button.progress);
                button.invalidate();
        }

    }
}
