/*
 * Takes a loaded list of folders on whatever thread delivers it, stores it in the activity's
 * folders field, and then posts a TaskRunnable built with this listener and code 0 to the UI
 * thread.
 */
package app.callbacks;

import app.imageselector.callback.ListCallback;

import com.gallery.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public final class ImageListListener implements ListCallback {
    public final ImageSelectorActivity activity;

    public ImageListListener(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    @Override // app.imageselector.callback.ListCallback
    public void onItemsLoaded(ArrayList arrayList) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        imageSelectorActivity.folders = arrayList;
        imageSelectorActivity.runOnUiThread(new TaskRunnable(this, 0));
    }
}
