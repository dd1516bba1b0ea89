/*
 * Grid tab that lists wallpaper entries parsed from a string kept by BitmapLoader. The first
 * onStart fills the view's list and builds an ImageListAdapter that shares that list. Later,
 * update refills the same list in place and notifies the adapter. Tapping a cell opens
 * WallpaperSetActivity with the cell's tag. onCreate must run before onStart, because onStart uses
 * the grid found there.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.collection.LruCache;

import app.analytics.LauncherUtils;
import app.clicks.ImageListAdapter;
import app.theme.util.BitmapLoader;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {
    private ImageListAdapter adapter;
    private Context context;
    private GridView gridView;
    /**
     * True until the first onStart builds the adapter; onDestroy also clears it so that a later
     * onStart does not rebuild.
     */
    private boolean needsLoad = true;
    private ArrayList wallpapers;

    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(2131624419, this, true);
    }

    /**
     * With null or empty data the list stays empty. Otherwise the parsed entries are added to the
     * existing list in place, so the adapter keeps seeing the same list.
     */
    private void loadWallpapers() {
        ArrayList arrayList = wallpapers;
        if (arrayList != null) {
            arrayList.clear();
        } else {
            wallpapers = new ArrayList();
        }
        String data = BitmapLoader.getStoredKey();
        if (data == null || data.length() == 0) {
            return;
        }
        wallpapers.addAll(BitmapLoader.readWallpapers(data));
    }

    @Override
    public final void onCreate() {
        GridView gridView = (GridView) findViewById(R.id.grid);
        this.gridView = gridView;
        gridView.setOnItemClickListener(this);
    }

    @Override
    public final void onDestroy() {
        this.needsLoad = false;
        // Assumes onStart has already run, since wallpapers is only set by loadWallpapers and
        // adapter only by onStart.
        wallpapers.clear();
        adapter.clearItems();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getContext(), WallpaperSetActivity.class);
        // The clicked cell's tag must be Serializable and the context must be an Activity, or the
        // casts throw; the result comes back with request code 1.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }

    @Override
    public final void onStart() {
        if (this.needsLoad) {
            loadWallpapers();
            ImageListAdapter onlineWallpaperAdapter = adapter;
            if (onlineWallpaperAdapter != null) {
                onlineWallpaperAdapter.clearItems();
            }
            ImageListAdapter newAdapter = new ImageListAdapter();
            newAdapter.items = this.wallpapers;
            newAdapter.context = this.context;
            newAdapter.inflater = LayoutInflater.from(this.context);
            // A plain LruCache with default sizing, so it keeps at most 22 entries.
            newAdapter.cache = new LruCache(22);
            // Screen width less 6, divided by an integer resource: with a width of 726 and a value
            // of 3, each item is 240 tall.
            newAdapter.itemHeight = (int) ((LauncherUtils.screenWidth - 6) / getResources().getInteger(2131492982) * 1.0F);
            this.adapter = newAdapter;
            this.gridView.setAdapter(newAdapter);
            this.needsLoad = false;
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void update() {
        // Because the adapter holds this same list, refilling it and notifying is enough, and no
        // new adapter is needed.
        loadWallpapers();
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(2131624419, this, true);
    }
}
