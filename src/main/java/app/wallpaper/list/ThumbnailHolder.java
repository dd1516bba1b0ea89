/*
 * Keeps a thumbnail tile's view; ThumbnailAdapter sets image after inflating and loads it via
 * Glide.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder for a thumbnail tile. */
public final class ThumbnailHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public ThumbnailHolder(View itemView) { super(itemView); }
}
