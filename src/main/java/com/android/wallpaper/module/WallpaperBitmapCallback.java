/*
 * Receives a decoded wallpaper bitmap and either reports failure or hands it to a background
 * ApplyWallpaperTask. The task gets the wallpaper info and size limit and reports to the same
 * callback.
 */
package com.android.wallpaper.module;

import android.graphics.Bitmap;

import com.android.wallpaper.model.WallpaperInfo;

import app.asset.AssetLoadCallback;

public final class WallpaperBitmapCallback implements AssetLoadCallback {
    public final ResultCallback callback;
    public final WallpaperInfo wallpaperInfo;
    public final CacheHelper loader;
    public final int maxSize;

    public WallpaperBitmapCallback(int maxSize, WallpaperInfo wallpaperInfo, CacheHelper loader, WallpaperApplyCallback callback) {
        this.loader = loader;
        this.callback = callback;
        this.wallpaperInfo = wallpaperInfo;
        this.maxSize = maxSize;
    }

    @Override
    public final void onBitmapDecoded(Bitmap bitmap) {
        ResultCallback callback = this.callback;
        if (bitmap == null) {
            // A null bitmap means decoding failed, and the error is reported with no throwable.
            callback.onError(null);
        } else {
            CacheHelper loader = this.loader;
            loader.getClass();
            new ApplyWallpaperTask(loader, this.wallpaperInfo, bitmap, this.maxSize, callback).execute(new Void[0]);
        }
    }
}
