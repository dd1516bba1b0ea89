/*
 * RecyclerView holder exposing an imageView field that its constructor leaves unset, so callers
 * assign it.
 */
package app.clicks;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);

    }
}
