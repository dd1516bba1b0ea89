/*
 * Handles clicks in the image picker: mode 0 finishes the selection at once, and any other mode
 * finishes only when enough images are chosen, and otherwise shows a message built from string
 * resources.
 */
package app.callbacks;

import android.view.View;

import com.android.wallpaper.module.y_2;
import com.gallery.imageselector.ImageSelectorActivity;

public final class ImageSelectorClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageSelectorActivity activity;

    public ImageSelectorClickListener(ImageSelectorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finishSelection();
                break;
            default:
                // With multiSelect the count must equal maxSelectCount exactly; in single mode one
                // or more images is enough; a null list always shows the message.
                if (activity.selectedImages != null && (activity.multiSelect && activity.selectedImages.size() == activity.maxSelectCount
                        || !activity.multiSelect && activity.selectedImages.size() >= 1)) {
                    activity.finishSelection();
                } else {
                    String message;
                    // A maxSelectCount of 1 picks its own message first, even with multiSelect on;
                    // the multiSelect message is formatted with maxSelectCount.
                    if (activity.maxSelectCount == 1) {
                        message = activity.getResources().getString(2132018719);
                    } else if (activity.multiSelect) {
                        message = activity.getResources().getString(
                                2132018720, activity.maxSelectCount);
                    } else {
                        message = activity.getResources().getString(2132018718);
                    }
                    y_2.w(activity, message, 0).show();
                }
                break;
        }
    }
}
