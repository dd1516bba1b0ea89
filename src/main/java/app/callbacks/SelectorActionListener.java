/*
 * Handles three clicks in the image selector, picked by the action code. Code 0 adds the previewed
 * image to the selection and closes the preview. Code 1 closes the selector and tells other
 * components to finish too. Any other code closes the folder panel.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public final class SelectorActionListener implements View.OnClickListener {
    public final int action;
    public final ImageSelectorActivity activity;

    public SelectorActionListener(ImageSelectorActivity imageSelectorActivity, int action) {
        this.action = action;
        this.activity = imageSelectorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        switch (this.action) {
            case 0:
                // These steps repeat the select branch of ImageSelectionListener.updateSelection
                // for the previewed image, so selectedList, allSelectedImages and cropItems grow
                // together and their indexes stay matched.
                imageSelectorActivity.onSelectChanged(imageSelectorActivity.previewPosition);
                imageSelectorActivity.selectedList.add(imageSelectorActivity.previewImage);
                ImageSelectorActivity.allSelectedImages.add(imageSelectorActivity.previewImage);
                imageSelectorActivity.cropItems.add(new CropBitmapItem(imageSelectorActivity.previewImage.path, imageSelectorActivity.previewImage.name));
                imageSelectorActivity.selectedAdapter.notifyDataSetChanged();
                imageSelectorActivity.selectedRecyclerView.setNestedScrollingEnabled(false);
                imageSelectorActivity.handler.sendEmptyMessageDelayed(1, 100L);
                imageSelectorActivity.previewLayout.setVisibility(8);
                return;
            case 1:
                // Setting the package limits the broadcast to receivers in this app.
                imageSelectorActivity.sendBroadcast(new Intent("finish_activity").setPackage(imageSelectorActivity.getPackageName()));
                imageSelectorActivity.finish();
                return;
            default:
                ArrayList list = ImageSelectorActivity.allSelectedImages;
                imageSelectorActivity.closeFolder();
                return;
        }
    }
}
