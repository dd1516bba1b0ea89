package com.welrovan.theme.store;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import app.livewallpaper.GridSpacingDecoration;
import app.livewallpaper.WallpaperAdapter;
import app.livewallpaper.WallpaperItem;
import device.DeviceCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper tab's live-wallpaper page: the store config's live wallpapers in a two-column
 * grid. A tap applies one, downloading its files first when they are not on storage yet.
 */
public class LiveWallpaperView extends TabView {
    public final RecyclerView recyclerView;
    public final WallpaperAdapter adapter = new WallpaperAdapter();

    public LiveWallpaperView(Context context) {
        super(context);
        int spacing = DeviceCheck.dpToPx(context, 12.0F);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        adapter.context = context;
        adapter.items = new ArrayList();
        adapter.thumbWidth = (Math.min(metrics.widthPixels, metrics.heightPixels) - spacing * 3) / 2;
        adapter.thumbHeight = (int) (adapter.thumbWidth * 1.78F);
        adapter.videoWallpaperService = new VideoWallpaperService();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Shows these live wallpapers in place of the earlier ones. */
    public void setItems(List<WallpaperItem> items) {
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
