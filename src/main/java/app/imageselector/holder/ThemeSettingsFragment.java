/*
 * Adapts the shared items list, which the grid fragment passes in by reference, to RecyclerView.
 * getItemCount appends one extra row past the items while hasLayout is set, and getItemViewType
 * picks a type from the position alone. onCreateViewHolder maps each type to a holder class, and
 * onBindViewHolder fills the holders with the option at that position.
 */
package app.imageselector.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.R;

import java.util.ArrayList;

import app.wallpaper.listener.MediaImageOption;
import app.wallpaper.listener.PickerOption;

/**
 * Adapter of the wallpaper grid (despite its name): one tile per PickerOption of items, the
 * user's photos as a full-width first row, the next two categories as half-width featured tiles,
 * and a loading row at the end while hostFragment.hasLayout is set.
 */
public final class ThemeSettingsFragment extends RecyclerView.Adapter {
    public static final int TYPE_MY_PHOTOS = 1;
    public static final int TYPE_FEATURED = 2;
    public static final int TYPE_CATEGORY = 3;
    public static final int TYPE_LOADING = 4;

    public final WallpaperGridFragment hostFragment;
    public final ArrayList items;

    public ThemeSettingsFragment(WallpaperGridFragment hostFragment, ArrayList items) {
        this.hostFragment = hostFragment;
        this.items = items;
    }

    /** Featured tiles need at least two categories after the photos row. */
    private boolean hasFeatured() {
        // Needs at least three items with photos first. For example, [photos, A] has no featured
        // tiles, so A becomes an ordinary category tile.
        return items.size() > 2 && items.get(0) instanceof MediaImageOption;
    }

    @Override
    public int getItemViewType(int position) {
        // The only position past the items is the extra row getItemCount adds. With [photos, A, B,
        // C] and hasLayout set, the count is 5: position 0 is photos, 1 and 2 are featured, 3 is a
        // category, and 4 is loading.
        if (position >= items.size()) {
            return TYPE_LOADING;
        }
        if (position == 0 && items.get(0) instanceof MediaImageOption) {
            return TYPE_MY_PHOTOS;
        }
        if (hasFeatured() && (position == 1 || position == 2)) {
            return TYPE_FEATURED;
        }
        return TYPE_CATEGORY;
    }

    @Override
    public int getItemCount() {
        return items.size() + (hostFragment.hasLayout ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            // ViewHolder is abstract, so the loading row gets an empty anonymous subclass and is
            // never bound.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.wallpaper_grid_loading, parent, false)) {
            };
        }
        View view = inflater.inflate(R.layout.wallpaper_grid_item, parent, false);
        if (viewType == TYPE_MY_PHOTOS) {
            return new SectionViewHolder(hostFragment, view);
        }
        if (viewType == TYPE_FEATURED) {
            return new TileViewHolder(hostFragment, view);
        }
        return new ThumbnailViewHolder(hostFragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row's holder is not a ThumbnailViewHolder, so this skips it.
        // SectionViewHolder is one and is bound here.
        if (!(holder instanceof ThumbnailViewHolder)) {
            return;
        }
        ThumbnailViewHolder tile = (ThumbnailViewHolder) holder;
        // Every element of items must be a PickerOption, or this cast fails.
        PickerOption option = (PickerOption) items.get(position);
        tile.wallpaper = option;
        tile.titleView.setText(option.key);
        tile.bindThumbnail();
    }
}
