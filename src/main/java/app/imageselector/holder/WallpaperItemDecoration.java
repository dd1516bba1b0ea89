/*
 * Sets the spacing around each wallpaper grid cell: side insets from the given spacing and a
 * bottom gap chosen by the holder's type.
 */
package app.imageselector.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** @noinspection ALL */
public final class WallpaperItemDecoration extends RecyclerView.ItemDecoration {

    public final WallpaperGridFragment fragment;
    public final int spacing;

    public WallpaperItemDecoration(WallpaperGridFragment wallpaperGridFragment, int spacing) {
        this.fragment = wallpaperGridFragment;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        WallpaperGridFragment fragment = this.fragment;
        // Views with no adapter position, such as one being removed, get no side insets; they
        // still get a bottom gap.
        if (recyclerView.getChildAdapterPosition(view) >= 0) {
            rect.left = this.spacing;
            rect.right = this.spacing;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // Section and tile holders get half the row gap, and every other holder gets the full gap.
        rect.bottom = fragment.getResources().getDimensionPixelSize(((holder instanceof SectionViewHolder) || (holder instanceof TileViewHolder)) ? R.dimen.wallpaper_row_gap_half : R.dimen.wallpaper_row_gap);
    }
}
