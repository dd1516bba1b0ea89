package app.wallpaper.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeria.ui.RoundRectImageView;

/** RecyclerView.ViewHolder for saved photo/wallpaper cards. Exposes the FrameLayout container and the {@link RoundRectImageView} image. */
public final class PhotoCardHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned by SavedPhotoAdapter.onCreateViewHolder right after construction, so both fields
     * are null until then.
     */
    public RoundRectImageView image;
    public FrameLayout container;

    public PhotoCardHolder(View itemView) { super(itemView); }
}
