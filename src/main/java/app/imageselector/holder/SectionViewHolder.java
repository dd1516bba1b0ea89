package app.imageselector.holder;

import android.view.View;

/**
 * The wallpaper grid's first, full-width tile (the user's own photos). Binds and clicks like
 * ThumbnailViewHolder; its own type gives it the half row gap in WallpaperItemDecoration.
 */
public final class SectionViewHolder extends ThumbnailViewHolder {
    public SectionViewHolder(WallpaperGridFragment fragment, View view) {
        super(fragment, view);
    }
}
