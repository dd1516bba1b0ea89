/*
 * Keeps the image selector's selection lists in step when an image is checked or unchecked, and
 * also takes a loaded folder list for the activity. The shared static allSelectedImages list
 * changes alongside the activity's own selectedList and cropItems. Entries in selectedList and
 * cropItems stay at matching indexes.
 */
package app.callbacks;

import app.imageselector.callback.ListCallback;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class ImageSelectionListener implements ListCallback {
    public final ImageSelectorActivity activity;

    public ImageSelectionListener(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    public void updateSelection(Image image, boolean selected, int position) {
        ArrayList list = ImageSelectorActivity.allSelectedImages;
        ImageSelectorActivity imageSelectorActivity = this.activity;
        imageSelectorActivity.onSelectChanged(position);
        if (selected) {
            imageSelectorActivity.selectedList.add(image);
            ImageSelectorActivity.allSelectedImages.add(image);
            imageSelectorActivity.cropItems.add(new CropBitmapItem(image.path, image.name));
        } else {
            // The index is read before removal because cropItems holds one entry per selected
            // image at the same index. For example, with selectedList [A, B, C], unchecking B
            // gives index 1 and drops the second crop item. An image not in the list gives -1, and
            // no crop item is removed.
            int indexOf = imageSelectorActivity.selectedList.indexOf(image);
            imageSelectorActivity.selectedList.remove(image);
            ImageSelectorActivity.allSelectedImages.remove(image);
            if (indexOf >= 0 && indexOf < imageSelectorActivity.cropItems.size()) {
                imageSelectorActivity.cropItems.remove(indexOf);
            }
            if (position == 0) {
                imageSelectorActivity.handler.sendEmptyMessageDelayed(0, 100L);
            }
        }
        imageSelectorActivity.selectedAdapter.notifyDataSetChanged();
        imageSelectorActivity.selectedRecyclerView.setNestedScrollingEnabled(false);
        imageSelectorActivity.handler.sendEmptyMessageDelayed(1, 100L);
    }

    @Override // app.imageselector.callback.ListCallback
    public void onItemsLoaded(ArrayList arrayList) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        imageSelectorActivity.folders = arrayList;
        imageSelectorActivity.runOnUiThread(new ActionRunnable(this, 0));
    }
}
