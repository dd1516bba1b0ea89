/*
 * Keeps the picker options for the app and replays them to later callers; it reloads through a
 * background OptionsLoadTask when first asked or when forced. Each load records the network state
 * and primary locale at that moment, and findWallpaper searches the stored options by id.
 */
package com.android.wallpaper.module;

import android.content.Context;

import app.analytics.LauncherUtils;
import app.wallpaper.listener.PickerCallback;
import app.wallpaper.listener.PickerOption;

import app.common.AnimationHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WallpaperDataLoader {
    public final ArrayList wallpapers;
    public Locale locale;
    public boolean loaded;
    public final Context context;
    public final NetworkHelper networkHelper;
    /**
     * -1 until the first load, then 0 or 1 from the network helper.
     */
    public int networkState;
    public static List cachedWallpapers;

    public WallpaperDataLoader(Context context) {
        this.context = context.getApplicationContext();
        this.wallpapers = new ArrayList();
        WallpaperComponents wallpaperComponents = (WallpaperComponents) FileCloser.getInjector();
        this.networkHelper = wallpaperComponents.getNetworkTarget(context);
        this.networkState = -1;
    }

    public final void load(PickerCallback callback, boolean forceReload) {
        ArrayList wallpapers = this.wallpapers;
        // A forced reload empties the list and clears loaded before the task fills it again.
        if (forceReload || !this.loaded) {
            if (forceReload) {
                wallpapers.clear();
                this.loaded = false;
            }
            this.networkState = this.networkHelper.isNetworkConnected();
            if (LauncherUtils.isAtLeastN()) {
                // From Android N the first locale in the configuration's list is used; older
                // versions use the default locale.
                this.locale = androidx.core.os.Api24Calls.firstLocale(this.context.getResources().getConfiguration().getLocales());
            } else {
                this.locale = Locale.getDefault();
            }
            new OptionsLoadTask(new AnimationHolder(3, WallpaperDataLoader.this, callback), WallpaperDataLoader.this.context).execute(new Void[0]);
        } else {
            // Already loaded: hand the cached options straight to the callback
            for (PickerOption picker : (ArrayList<PickerOption>) wallpapers) {
                callback.select(picker);
            }
            callback.refresh();
        }
    }

    public final PickerOption findWallpaper(String wallpaperId) {
        for (int i = 0; i < this.wallpapers.size(); ++i) {
            PickerOption wallpaper = (PickerOption) this.wallpapers.get(i);
            // Linear scan in list order: the first match wins, and each stored option's id must be
            // non-null.
            if (wallpaper.id.equals(wallpaperId)) {
                return wallpaper;
            }
        }
        return null;
    }

}
