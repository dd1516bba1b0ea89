/*
 * Feeds the saved-wallpaper grid: position 0 is an add-new cell and position p shows
 * wallpaperPaths[p - 1] through Glide, center-cropped into a square cell. getView picks or
 * inflates the layout each position needs. bindPreview reports whether the view could show a
 * preview, and getView replaces a view that could not.
 */
package app.clicks;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.analytics.LauncherUtils;
import com.bumptech.glide.Glide;
import com.welrovan.theme.R;
import com.welrovan.theme.store.MineWallpaperView;

import java.io.File;

public final class WallpaperGridAdapter extends BaseAdapter {
    public final MineWallpaperView wallpaperView;
    public final int itemWidth;
    public final int itemHeight;

    public WallpaperGridAdapter(MineWallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
        int columns = wallpaperView.getContext().getResources().getInteger(R.integer.wallpaper_list_view_column);
        // Square cells: with screenWidth 1080 and 3 columns, (1080 - 6) / 3 = 358 pixels a side.
        this.itemWidth = (LauncherUtils.screenWidth - 6) / columns;
        this.itemHeight = (int) (this.itemWidth * 1.0f);
    }

    /**
     * Returns false for the add-new position or when the view has no iv_wallpaper_preview, and
     * getView then inflates a wallpaper item instead.
     */
    public final boolean bindPreview(int position, View convertView) {
        if (position == 0) {
            return false;
        }
        ImageView previewImageView = convertView.findViewById(R.id.iv_wallpaper_preview);
        if (previewImageView != null) {
            Glide.with(this.wallpaperView.activity)
                    .load(Uri.fromFile(new File((String) this.wallpaperView.wallpaperPaths.get(position - 1))))
                    .override(this.itemWidth, this.itemHeight)
                    .centerCrop()
                    .placeholder(this.wallpaperView.highlightDrawable)
                    .into(previewImageView);
            // The tag is the file name with every '.png' removed, so '/x/sunset.png' gives
            // 'sunset'; DialogActionListener builds its delete paths from such a tag.
            convertView.setTag(new File((String) this.wallpaperView.wallpaperPaths.get(position - 1)).getName().replace(".png", ""));
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        // One extra item at the start for "add new"
        return this.wallpaperView.wallpaperPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Equals the position, so the add-new cell has id 0.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int height = this.itemHeight;
        MineWallpaperView wallpaperView = this.wallpaperView;
        Activity activity;
        if (view == null) {
            activity = wallpaperView.activity;
            if (position != 0) {
                view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_list_item, parent, false);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_list_addnew, parent, false);
            }
            // Each newly inflated view gets the square cell height.
            view.getLayoutParams().height = height;
        } else if (position != 0) {
            // A recycled view is reused only if its id matches the layout this position needs:
            // ll_preview for wallpapers, ll_add for position 0.
            if (view.getId() != R.id.ll_preview) {
                activity = wallpaperView.activity;
                view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_list_item, parent, false);
                view.getLayoutParams().height = height;
            }
        } else if (view.getId() != R.id.ll_add) {
            activity = wallpaperView.activity;
            view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_list_addnew, parent, false);
            view.getLayoutParams().height = height;
        }
        // A recycled view without a preview image gets replaced by a fresh item view
        if (!bindPreview(position, view) && position != 0) {
            view = LayoutInflater.from(wallpaperView.activity).inflate(R.layout.wallpaper_list_item, parent, false);
            view.getLayoutParams().height = height;
            bindPreview(position, view);
        }
        return view;
    }
}
