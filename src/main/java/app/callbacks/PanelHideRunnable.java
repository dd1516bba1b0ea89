/*
 * Runs one of two deferred steps on the image selector, chosen by the action code: code 0 puts the
 * folder panel away, and any other code fades out the hint.
 */
package app.callbacks;

import android.animation.ObjectAnimator;

import com.gallery.imageselector.ImageSelectorActivity;

public final class PanelHideRunnable implements Runnable {
    public final int action;
    public final ImageSelectorActivity activity;

    public PanelHideRunnable(ImageSelectorActivity imageSelectorActivity, int action) {
        this.action = action;
        this.activity = imageSelectorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        switch (this.action) {
            case 0:
                // Shifting the panel down by its own height places it fully below its laid-out
                // position, which is the start point the open animation slides up from.
                imageSelectorActivity.folderPanel.setTranslationY(imageSelectorActivity.folderPanel.getHeight());
                imageSelectorActivity.folderPanel.setVisibility(8);
                return;
            default:
                if (imageSelectorActivity.hintVisible) {
                    ObjectAnimator.ofFloat(imageSelectorActivity.hintView, "alpha", 1.0f, 0.0f).setDuration(300L).start();
                    imageSelectorActivity.hintVisible = false;
                    return;
                }
                return;
        }
    }
}
