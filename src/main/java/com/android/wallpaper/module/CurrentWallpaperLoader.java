/*
 * Loads the current wallpaper once and serves later requests from the stored result; a forced load
 * drops that result and starts the background task again. The constructor takes the network helper
 * from the injector and shares one WallpaperCache held there, creating it on first use.
 */
package com.android.wallpaper.module;

import android.content.Context;

import app.common.WallpaperCache;
import app.ui.actions.ImageLoadCallback;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.WallpaperInfo;

public final class CurrentWallpaperLoader {
    public final WallpaperCache cache;
    public CurrentWallpaperInfoVN currentInfo;
    public WallpaperInfo currentWallpaper;
    public int currentState;
    public final Context appContext;
    public final NetworkHelper networkHelper;

    public CurrentWallpaperLoader(Context context) {
        this.appContext = context.getApplicationContext();
        WallpaperComponents wallpaperComponents = (WallpaperComponents) FileCloser.getInjector();
        this.networkHelper = wallpaperComponents.getWallpaperTarget(this.appContext);
        if (wallpaperComponents.secondaryStorage == null) {
            wallpaperComponents.secondaryStorage = new WallpaperCache();
        }
        this.cache = wallpaperComponents.secondaryStorage;
    }

    /**
     * Without force, a stored wallpaper is returned at once unless its state is 2; state 2 or no
     * stored wallpaper starts a new load.
     */
    public final synchronized void load(WallpaperSelectionListener listener, boolean force) {
        if (!force) {
            WallpaperInfo currentWallpaper = this.currentWallpaper;
            if (currentWallpaper != null && this.currentState != 2) {
                listener.onWallpaperSelected(currentWallpaper, this.currentInfo, this.currentState);
                return;
            }
        }
        // A forced load clears the stored result before the task starts, so a later unforced call
        // cannot return the old wallpaper.
        if (force) {
            this.currentWallpaper = null;
            this.currentInfo = null;
        }
        this.networkHelper.getClass();
        new FlowerEffectSetting(this.networkHelper, new ImageLoadCallback(1, this, listener)).execute(new Void[0]);
    }
}
