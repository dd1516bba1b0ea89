/*
 * Adds no behaviour to ThumbnailViewHolder, but as a distinct type it lets WallpaperItemDecoration
 * give these cells half the row gap.
 */
package app.imageselector.holder;

import android.view.View;

/** @noinspection ALL */
public final class TileViewHolder extends ThumbnailViewHolder {
    public TileViewHolder(WallpaperGridFragment fragment, View view) {
        super(fragment, view);
    }
}
