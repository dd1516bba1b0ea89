/*
 * Holds the wallpaper info, size limit, loader and result callback for one wallpaper apply
 * request; it only stores them and has no behavior.
 */
package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

public final class WallpaperRequest {
    public final ResultCallback callback;
    public final WallpaperInfo wallpaperInfo;
    public final CacheHelper loader;
    public final int maxSize;

    public WallpaperRequest(int maxSize, WallpaperInfo wallpaperInfo, CacheHelper loader, WallpaperApplyCallback callback) {
        this.loader = loader;
        this.callback = callback;
        this.wallpaperInfo = wallpaperInfo;
        this.maxSize = maxSize;
    }


}
