/*
 * Holder for one thumbnail card. It caches the image and label views, which ThumbnailAdapter sets
 * after construction.
 */
package app.wallpaper.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView label;

    public ThumbnailViewHolder(View view) {
        super(view);
    }
}
