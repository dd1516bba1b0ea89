/*
 * Shows wallpaper items in a grid. Paths from BitmapLoader become WallpaperItem objects whose type
 * is picked by looking for a marker word in the path, and the grid gets an adapter plus click and
 * long-click listeners. The two- and three-argument constructors create the receiver, the
 * listeners and the activity and inflate the layout. The one-argument constructor does none of
 * this, so its caller must set those fields and call inflateLayout before onCreate. onCreate
 * registers installReceiver, onDestroy unregisters it, and addResolvedApps merges resolved apps
 * into wallpaperItems as ThemeData.
 */
package com.welrovan.theme.store;

import app.callbacks.TaskRunnable;
import app.clicks.WallpaperGridAdapter;
import app.clicks.WallpaperItem;
import app.clicks.WallpaperItemClickListener;
import app.clicks.WallpaperLongClickListener;
import app.theme.data.ThemeData;
import app.theme.util.BitmapLoader;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.weather.widget.SetWallpaperReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineWallpaperView extends TabView {

    /**
     * Raw list of path Strings from BitmapLoader.listWallpaperPaths, kept after itemList is built
     * from it.
     */
    public List wallpaperPaths;
    public String title;
    public BroadcastReceiver installReceiver;
    /**
     * Items built from wallpaperPaths by buildWallpaperItems in onCreate.
     */
    public ArrayList itemList;
    public GridView gridView;
    public VideoWallpaperService videoService;
    /**
     * Must be non-null and hold only ThemeData before addResolvedApps runs, since it casts each
     * element and a different type throws ClassCastException.
     */
    public ArrayList wallpaperItems;
    public WallpaperGridAdapter wallpaperAdapter;
    public Activity activity;
    public WallpaperItemClickListener itemClickListener;
    public WallpaperLongClickListener itemLongClickListener;
    public ColorDrawable highlightDrawable;

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.installReceiver = new SetWallpaperReceiver(this, 3);
        this.itemClickListener = new WallpaperItemClickListener(this, 0);
        this.itemLongClickListener = new WallpaperLongClickListener(this);
        // The context has to be an Activity, or this cast throws. activity is set before
        // inflateLayout, which inflates through it.
        this.activity = (Activity) context;
        this.inflateLayout();
    }

    public MineWallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.installReceiver = new SetWallpaperReceiver(this, 3);
        this.itemClickListener = new WallpaperItemClickListener(this, 0);
        this.itemLongClickListener = new WallpaperLongClickListener(this);
        this.activity = (Activity) context;
        this.inflateLayout();
    }

    public MineWallpaperView(Context context) {
        // Leaves the receiver, the listeners, the activity and the layout unset.
        super(context);
    }

    /**
     * Each path yields one item whose title is the full path. The marker tests run on the whole
     * path and the first match in the listed order wins. That marker is then cut from the file
     * name, minus ".png", to give fileName. For example, "/w/gradient_blue.png" gives type
     * gradient and fileName "_blue". "/w/space_particle.png" gives type space, since space is
     * tested before particle, and fileName "_particle". Paths with no marker get type normal and
     * no fileName.
     */
    public static ArrayList buildWallpaperItems(List wallpaperPaths) {
        final ArrayList<WallpaperItem> resultItems = new ArrayList<>();
        for (int index = 0; index < wallpaperPaths.size(); index++) {
            final String currentPath = (String) wallpaperPaths.get(index);
            // replace drops every ".png" in the name, not only a trailing one.
            final String wallpaperItem = new File(currentPath).getName().replace(".png", "");
            final WallpaperItem item = new WallpaperItem();
            item.title = currentPath;

            // Because the whole path is searched, a marker in a folder name marks every file
            // inside: "/w/space/a.png" gets type space while its fileName stays "a".
            if (currentPath.contains("type_water_ripple_wallpaper")
                    || currentPath.contains("type_video_wallpaper")
                    || currentPath.contains("gradient")
                    || currentPath.contains("bezier_clock")
                    || currentPath.contains("hypnotic_clock")
                    || currentPath.contains("space")
                    || currentPath.contains("particle")
                    || currentPath.contains("xperiaz01")
                    || currentPath.contains("xperiaz02")
                    || currentPath.contains("xperiaz03")) {
                item.type = currentPath.contains("type_water_ripple_wallpaper") ?
                        "type_water_ripple_wallpaper" : (currentPath.contains("type_video_wallpaper") ?
                        "type_video_wallpaper" : (currentPath.contains("gradient") ?
                        "gradient" : (currentPath.contains("bezier_clock") ?
                        "bezier_clock" : (currentPath.contains("hypnotic_clock") ?
                        "hypnotic_clock" : (currentPath.contains("space") ?
                        "space" : (currentPath.contains("particle") ?
                        "particle" : (currentPath.contains("xperiaz01") ?
                        "xperiaz01" : (currentPath.contains("xperiaz02") ?
                        "xperiaz02" : (currentPath.contains("xperiaz03") ?
                        "xperiaz03" : "normal")))))))));
                if (currentPath.contains("type_water_ripple_wallpaper")) {
                    item.fileName = wallpaperItem.replace("type_water_ripple_wallpaper", "");
                } else if (currentPath.contains("type_video_wallpaper")) {
                    item.fileName = wallpaperItem.replace("type_video_wallpaper", "");
                } else if (currentPath.contains("gradient")) {
                    item.fileName = wallpaperItem.replace("gradient", "");
                } else if (currentPath.contains("bezier_clock")) {
                    item.fileName = wallpaperItem.replace("bezier_clock", "");
                } else if (currentPath.contains("hypnotic_clock")) {
                    item.fileName = wallpaperItem.replace("hypnotic_clock", "");
                } else if (currentPath.contains("space")) {
                    item.fileName = wallpaperItem.replace("space", "");
                } else if (currentPath.contains("particle")) {
                    item.fileName = wallpaperItem.replace("particle", "");
                } else if (currentPath.contains("xperiaz01")) {
                    item.fileName = wallpaperItem.replace("xperiaz01", "");
                } else if (currentPath.contains("xperiaz02")) {
                    item.fileName = wallpaperItem.replace("xperiaz02", "");
                } else if (currentPath.contains("xperiaz03")) {
                    item.fileName = wallpaperItem.replace("xperiaz03", "");
                }
            } else {
                item.type = "normal";
            }

            resultItems.add(item);
        }

        return resultItems;
    }

    public final void addResolvedApps(PackageManager packageManager,
                                      List resolveInfo) {
        // For each resolved app, wallpaperItems is scanned for the same package. An app listed
        // twice in resolveInfo is added once, because the first copy is already in the list when
        // the second is checked.
        for (int index = 0; index < resolveInfo.size(); index++) {
            final ResolveInfo currentApp = (ResolveInfo) resolveInfo.get(index);
            boolean appAlreadyExists = false;
            final Iterator iterator = this.wallpaperItems.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(((ThemeData) iterator.next()).themePackageName,
                        currentApp.activityInfo.packageName)) {
                    appAlreadyExists = true;
                    break;
                }
            }
            if (!appAlreadyExists) {
                final ThemeData themeData = new ThemeData();
                themeData.themeName = currentApp.activityInfo.loadLabel(packageManager).toString();
                themeData.themePackageName = currentApp.activityInfo.packageName;
                // The cache path comes from the label, so a label "Foo" gives cacheDir +
                // "Cache/Foo.jpg". Two apps with the same label share one file.
                themeData.imgFilePath = BitmapLoader.cacheDir + "Cache/" + themeData.themeName + ".jpg";
                this.wallpaperItems.add(themeData);
            }
        }
    }

    public final void inflateLayout() {
        this.videoService = new VideoWallpaperService();
        // Inflates through activity, so activity must already be set.
        final LayoutInflater inflater = LayoutInflater.from(this.activity);
        inflater.inflate(R.layout.tab_live_wallpaper, this, true);
    }

    @Override
    public final void onCreate() {
        BroadcastReceiver receiver = this.installReceiver;
        IntentFilter intentFilter = new IntentFilter("action_theme_install_update");
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only this app can deliver the
        // install-update broadcast.
        ContextCompat.registerReceiver(this.activity, receiver, intentFilter, 4);

        new Thread(new TaskRunnable(this, 5)).start();
        // Paths are listed and turned into items on the calling thread, before the adapter is
        // created.
        this.itemList = buildWallpaperItems(this.wallpaperPaths = BitmapLoader.listWallpaperPaths());
        // #55666666 is grey at alpha 0x55, about one third opaque.
        this.highlightDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        this.gridView = this.findViewById(R.id.live_wallpaper);

        // The grid gets its adapter and listeners only after itemList and highlightDrawable exist.
        this.wallpaperAdapter = new WallpaperGridAdapter(this);
        gridView.setAdapter(wallpaperAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    public final void onDestroy() {
        // Nulling the field after unregistering keeps a second onDestroy from unregistering again,
        // which would throw IllegalArgumentException.
        if (this.installReceiver != null) {
            this.activity.unregisterReceiver(this.installReceiver);
            this.installReceiver = null;
        }
    }
}
