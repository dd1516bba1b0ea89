/*
 * Handles three clicks in the image selector, picked by the action code: closing the preview,
 * toggling the folder panel, and selecting images in bulk. It reads and changes the activity's
 * fields directly, including the folder open flag and the adapter's selected set.
 */
package app.callbacks;

import android.animation.ObjectAnimator;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class SelectorClickListener implements View.OnClickListener {
    public final int action;
    public final ImageSelectorActivity activity;

    public SelectorClickListener(ImageSelectorActivity imageSelectorActivity, int action) {
        this.action = action;
        this.activity = imageSelectorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        switch (this.action) {
            case 0:
                imageSelectorActivity.previewLayout.setVisibility(8);
                // Closing the preview this way also drops the previewed image from the adapter's
                // selection.
                imageSelectorActivity.imageAdapter.selectedImages.remove(imageSelectorActivity.previewImage);
                return;
            case 1:
                if (imageSelectorActivity.folderEnabled) {
                    if (imageSelectorActivity.folderOpen) {
                        imageSelectorActivity.closeFolder();
                        return;
                    } else if (!imageSelectorActivity.folderOpen) {
                        // The mask is shown first, and then the panel slides from its own height
                        // up to zero over 300 ms. The panel itself is made visible by the animator
                        // listener with code 0 when the animation starts.
                        imageSelectorActivity.folderMask.setVisibility(0);
                        ObjectAnimator duration = ObjectAnimator.ofFloat(imageSelectorActivity.folderPanel, "translationY", imageSelectorActivity.folderPanel.getHeight(), 0.0f).setDuration(300L);
                        duration.addListener(new ViewAnimatorListener(imageSelectorActivity, 0));
                        duration.start();
                        // The flag is set when the animation starts, not when it ends, so a second
                        // tap during the slide goes to closeFolder.
                        imageSelectorActivity.folderOpen = true;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                ArrayList arrayList = imageSelectorActivity.selectedList;
                // Bulk selection runs only when there is room left and images are loaded. For
                // example, with maxCount 9 and 20 images, images go to the adapter in order until
                // its selected set holds 9 or all 20 have been tried.
                if (arrayList != null && arrayList.size() < imageSelectorActivity.maxCount && imageSelectorActivity.images != null) {
                    int i = 0;
                    while (true) {
                        if (i < imageSelectorActivity.images.size()) {
                            imageSelectorActivity.imageAdapter.selectImage((Image) imageSelectorActivity.images.get(i));
                            if (imageSelectorActivity.imageAdapter.selectedImages.size() == imageSelectorActivity.maxCount) {
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                    imageSelectorActivity.imageAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
