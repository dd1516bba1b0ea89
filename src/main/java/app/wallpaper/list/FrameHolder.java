/*
 * Keeps a frame tile's view; EditFrameAdapter sets image after inflating and fills it on bind.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder for a frame tile. */
public final class FrameHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public FrameHolder(View itemView) { super(itemView); }
}
