/*
 * Holds the four views of one selected-image row; ImageSelectAdapter.onCreateViewHolder fills them
 * after construction.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;
    public ImageView thumbnail;
    public ImageView checkMark;
    public ImageView removeButton;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
