/*
 * Gives each grid position its width in spans from the adapter's view type, counting a full row as
 * twice the fragment's span count.
 */
package app.imageselector.holder;

import androidx.recyclerview.widget.GridLayoutManager;

/** @noinspection ALL */
public final class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final WallpaperGridFragment fragment;
    public final ThemeSettingsFragment adapter;

    public WallpaperSpanSizeLookup(WallpaperGridFragment fragment, ThemeSettingsFragment adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(int position) {
        WallpaperGridFragment fragment = this.fragment;
        // Negative positions and view types 4 and 1 fill the whole row: with span count 3 that is
        // 6.
        if (position < 0 || adapter.getItemViewType(position) == 4 || adapter.getItemViewType(position) == 1) {
            return fragment.getSpanCount() * 2;
        }
        // Type 2 takes half a row (3 of 6 with span count 3) and all other types take 2, so three
        // of them fit in a row of 6.
        return adapter.getItemViewType(position) == 2 ? (fragment.getSpanCount() * 2) / 2 : 2;
    }
}
