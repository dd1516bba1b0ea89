/*
 * Lists the wallpapers of one category in a grid and opens the chosen one for cropping or direct
 * setting. The category name arrives as the "wallpaper_data" extra and becomes the title.
 * refreshWallpapers loads the stored wallpaper list through BitmapLoader and filters it by that
 * name, and the resulting list is handed to an ImageListAdapter. A SetWallpaperReceiver is
 * registered for a local broadcast action while the activity lives and is unregistered in
 * onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import app.analytics.LauncherUtils;

import app.clicks.ImageListAdapter;

import app.theme.data.WallpaperData;

import app.theme.util.BitmapLoader;

import com.umeng.analytics.MobclickAgent;
import com.weather.widget.SetWallpaperReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class WallpaperEachCategoryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final Handler handler = new Handler();
    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    public LinearLayout backLayout;
    public GridView gridView;

    public SetWallpaperReceiver receiver;
    public String category;
    /**
     * This is the same list the adapter shows, so clearing it in onDestroy also empties the
     * adapter's items.
     */
    public ArrayList wallpapers;
    public ImageListAdapter adapter;
    public ProgressDialog progressDialog;
    public String savedData;

    /**
     * category must already be set, because the filter trims and compares it. When no stored data
     * exists the list is just emptied; otherwise it is replaced by a freshly read list, so any
     * adapter built earlier would still hold the old one.
     */
    public final void refreshWallpapers() {
        if (wallpapers != null) {
            wallpapers.clear();
        } else {
            wallpapers = new ArrayList();
        }

        savedData = null;
        String storedKey = BitmapLoader.getStoredKey();
        savedData = storedKey;
        if (storedKey != null && storedKey.length() != 0) {
            this.wallpapers = BitmapLoader.readWallpapers(savedData);
            Iterator iterator = this.wallpapers.iterator();

            // keep only the wallpapers of this category
            while (iterator.hasNext()) {
                WallpaperData data = (WallpaperData) iterator.next();
                // Matching ignores case and surrounding spaces in the category, so " Nature" keeps
                // items whose source is "nature".
                if (!data.source.equalsIgnoreCase(this.category.trim())) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The loader is initialised before anything else in onCreate, ahead of refreshWallpapers
        // reading the stored data through it.
        BitmapLoader.initLoader();
        super.onCreate(savedInstanceState);
        setContentView(2131624578);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(2131099734));
        ImageView imageView = this.findViewById(R.id.iv_navigation_back);
        this.backLayout = this.findViewById(R.id.ll_navigation_back);
        this.titleView = this.findViewById(R.id.tv_navigation_title);
        this.gridView = this.findViewById(R.id.gv_category_detail);
        // CategoryView sends its cell tag under this key, so the value has to be a String here.
        this.category = (String) getIntent().getSerializableExtra(WALLPAPER_IMAGE);
        this.titleView.setText(this.category);
        refreshWallpapers();
        gridView.setOnItemClickListener(this);
        backLayout.setOnClickListener(this);
        if(adapter != null) {
            adapter.clearItems();
        }

        // The adapter is created after refreshWallpapers, because the refresh may replace the list
        // object that the adapter takes.
        adapter = copyWallpapers();
        gridView.setAdapter(adapter);
        // Registered with RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach it.
        // onDestroy unregisters it to balance this call.
        receiver = new SetWallpaperReceiver(this, 6);
        ContextCompat.registerReceiver(this, this.receiver, new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private ImageListAdapter copyWallpapers() {
        ImageListAdapter imageListAdapter = new ImageListAdapter();
        // With the default size of one per entry, the cache holds up to 22 entries.
        imageListAdapter.cache = new LruCache(22);
        imageListAdapter.items = wallpapers;
        // Integer division happens before the float multiply. For example, a width of 1080 with 3
        // columns gives (1080 - 6) / 3 = 358.
        imageListAdapter.itemHeight = (int) ((LauncherUtils.screenWidth - 6) / getResources().getInteger(2131492982) * 1.0F);
        imageListAdapter.inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        return imageListAdapter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_navigation_back) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroy depends on onCreate having set wallpapers, adapter and receiver.
        this.wallpapers.clear();
        this.adapter.clearItems();
        this.unregisterReceiver(this.receiver);
    }

    private static final String WALLPAPER_IMAGE = "wallpaper_data";

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        // The static flag on WallpaperTabActivity chooses the target screen. Both read the tag
        // back as a Serializable under the same key.
        intent.setClass(this, WallpaperTabActivity.useCropper ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
        intent.putExtra(WALLPAPER_IMAGE, (Serializable)view.getTag());
        this.startActivityForResult(intent, 1);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
