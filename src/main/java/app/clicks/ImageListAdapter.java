/*
 * List adapter over WallpaperData items whose rows are sized to itemHeight and show each item's
 * thumbnail through Glide, with the item itself as the row's tag. clearItems releases everything:
 * it blanks the fields of every item, empties and drops the list, drops the inflater and empties
 * the cache. After that, getCount reports 0.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.collection.LruCache;

import app.theme.data.WallpaperData;
import com.bumptech.glide.Glide;

import java.util.List;

public final class ImageListAdapter extends BaseAdapter {

    public int itemHeight;
    public List items;
    public Context context;
    public LayoutInflater inflater;
    public LruCache cache;

    public final void clearItems() {
        this.inflater = null;
        // The loop resets the WallpaperData objects themselves, so any other holder of these items
        // sees them blanked too.
        for (WallpaperData data : (List<WallpaperData>) this.items) {
            data.wallpaperUri = null;
            data.thumbUri = null;
            data.thumbPath = null;
            data.name = null;
            data.description = null;
            data.isFree = true;
            data.category = null;
            data.stat = 0;
            data.source = null;
            data.isSelected = false;
        }
        this.items.clear();
        this.items = null;
        LruCache cache = this.cache;
        if (cache != null) {
            cache.evictAll();
        }
    }

    public int getCount() {
        List itemList = this.items;
        return itemList != null ? itemList.size() : 0;
    }

    public Object getItem(int index) {
        return (WallpaperData) this.items.get(index);
    }

    /**
     * Ids are positions, so they do not stay stable across list changes.
     */
    public long getItemId(int index) {
        return (long) index;
    }

    public View getView(int index, View view, ViewGroup parent) {
        int height = this.itemHeight;
        if (view == null) {
            view = this.inflater.inflate(2131624582, parent, false);
        }

        // 设置图标高度
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Height is set on every call, so recycled rows also pick up a changed itemHeight.
        lp.height = height;


        WallpaperData data = (WallpaperData) this.items.get(index);

        // 引用缩略图图像视图
        ImageView thumbnail = view.findViewById(2131429235);

        // 从列表中加载缩略图
        Glide.with(thumbnail)
                .load(data.thumbUri)
                .placeholder(2131231791)
                .into(thumbnail);

        //把 wallpaper data 设置给 tag
        view.setTag(data);
        return view;
    }
}
