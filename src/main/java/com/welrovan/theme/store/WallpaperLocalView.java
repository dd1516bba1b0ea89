/*
 * Shows a grid of locally available wallpapers and keeps it in step with installed wallpaper
 * packages. onCreate registers a broadcast receiver for the action_theme_install_update action,
 * starts a background task, loads the cached wallpaper path list and connects the grid to its
 * adapter and its click and long-click listeners. onDestroy unregisters that receiver at most
 * once. addInstalledWallpapers merges resolved packages into wallpaperItems without duplicating a
 * package. An image picked for request code 1 comes back through onActivityResult and is forwarded
 * to WallpaperSetActivity for preview.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.weather.widget.SetWallpaperReceiver;

import app.clicks.WallpaperDeleteListener;
import app.clicks.WallpaperLocalAdapter;
import app.clicks.WallpaperItemClickListener;

import app.callbacks.TaskRunnable;

import app.theme.data.ThemeData;

import app.theme.util.BitmapLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class WallpaperLocalView extends TabView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * The receiver is created with the view but only registered in onCreate; onDestroy nulls it so
     * it is unregistered at most once.
     */
    public BroadcastReceiver updateReceiver = new SetWallpaperReceiver(this, 7);
    /**
     * Holds ThemeData entries, which addInstalledWallpapers reads and appends to, so this list
     * must be set before that call.
     */
    public ArrayList wallpaperItems;
    public final Activity activity;
    public GridView gridView;
    public WallpaperLocalAdapter gridAdapter;
    public final WallpaperItemClickListener itemClickListener = new WallpaperItemClickListener(this,1);
    public final WallpaperDeleteListener itemLongClickListener = new WallpaperDeleteListener(this);
    public List themes;
    public ColorDrawable placeholderDrawable;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        LayoutInflater.from(this.activity).inflate(R.layout.fragment_local, this, true);
    }

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        LayoutInflater.from(this.activity).inflate(R.layout.fragment_local, this, true);
    }

    /**
     * Appends one ThemeData for each resolved package that is not already in wallpaperItems,
     * comparing package names with TextUtils.equals. A package repeated within list is added once,
     * because the first copy is already in wallpaperItems when the second is checked. An empty
     * list adds nothing.
     */
    public final void addInstalledWallpapers(PackageManager pm, List list) {
        int size = list.size();

        for (int i = DEFAULT_INDEX; i < size; i++) {
            ResolveInfo info = (ResolveInfo) list.get(i);
            String packageName = info.activityInfo.packageName;
            // skip packages that are already listed
            boolean exists = false;
            Iterator iterator = this.wallpaperItems.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(((ThemeData) iterator.next()).themePackageName, packageName)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                ThemeData data = new ThemeData();
                data.themeName = info.activityInfo.loadLabel(pm).toString();
                data.themePackageName = info.activityInfo.packageName;
                // The image path is built from the label, so a package labelled Ocean gets
                // BitmapLoader.cacheDir + "Cache/Ocean.jpg".
                data.imgFilePath = BitmapLoader.cacheDir + "Cache/" + data.themeName + ".jpg";
                this.wallpaperItems.add(data);
            }
        }

    }

    @Override
    public final void onCreate() {
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot deliver this action
        // to the receiver.
        ContextCompat.registerReceiver(this.activity, this.updateReceiver, new IntentFilter("action_theme_install_update"), 4);

        new Thread(new TaskRunnable(this, 7)).start();
        this.themes = BitmapLoader.listWallpaperPaths();
        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        // The layout inflated in the constructor must contain gridView; the adapter and both
        // listeners are attached only after it is found.
        this.gridView = (GridView) this.findViewById(R.id.gridView);
        this.gridAdapter = new WallpaperLocalAdapter(this);
        this.gridView.setAdapter(this.gridAdapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        this.gridView.setOnItemLongClickListener(this.itemLongClickListener);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 with RESULT_OK (-1) is handled; any other result is ignored.
        if (requestCode == 1 && resultCode == -1) {
            if (intent == null) {
                return;
            }

            Uri uri = intent.getData();
            Activity ctx = this.activity;
            Intent wallpaperIntent;
            // A single picked item arrives as getData and is forwarded unchanged, again with
            // request code 1.
            if (uri != null) {
                wallpaperIntent = new Intent(ctx, WallpaperSetActivity.class);
                wallpaperIntent.setData(intent.getData());
                ctx.startActivityForResult(wallpaperIntent, 1);
            } else if (intent.getData() == null && intent.getClipData() != null) {
                // For a pick that arrives only as ClipData, the clip's text form has its fixed
                // leading and trailing text removed, and whatever remains is parsed as the image
                // URI.
                String path = intent.getClipData().toString();
                path = path.replace("ClipData { image/* text/uri-list \"data\" {U:", "");
                path = path.replace("} }", "");
                wallpaperIntent = new Intent(ctx, WallpaperSetActivity.class);
                wallpaperIntent.setData(Uri.parse(path));
                ctx.startActivityForResult(wallpaperIntent, 1);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // This must only follow onCreate: the receiver exists from construction, and
        // unregisterReceiver throws for a receiver that was never registered.
        if (this.updateReceiver != null) {
            this.activity.unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }

    }
}
