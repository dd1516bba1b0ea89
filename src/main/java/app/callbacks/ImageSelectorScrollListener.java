/*
 * Passes each scroll-state change and each scroll step of a RecyclerView to
 * ImageSelectorActivity.updateScrollState for the stored activity. Both callbacks make the same
 * call, so it runs many times during one fling.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ImageSelectorScrollListener extends RecyclerView.OnScrollListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorScrollListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageSelectorActivity.updateScrollState(activity);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ImageSelectorActivity.updateScrollState(activity);
    }
}
