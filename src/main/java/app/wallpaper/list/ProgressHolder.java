/*
 * Keeps a grid cell's view; WallpaperGridAdapter sets progress after inflating and configures its
 * paint there.
 */
package app.wallpaper.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeria.ui.MaskingProgressView;

/** ViewHolder for a progress/loading view item. */
public final class ProgressHolder extends RecyclerView.ViewHolder {

    public MaskingProgressView progress;

    public ProgressHolder(View itemView) { super(itemView); }
}
