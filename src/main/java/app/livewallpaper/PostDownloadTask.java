/*
 * Holds the adapter, whose context it uses, the item, whose backgroundPath is the only value read,
 * and a kind fixed at construction. run stores that background through BitmapUtils, then selects
 * the matching service.
 */
package app.livewallpaper;

import android.content.Context;

import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;

import app.threading.BitmapUtils;

/**
 * Applies a live wallpaper once its zip is downloaded and unpacked: kind 0 the hypnotic clock, 1
 * Xperia Z02.
 */
public final class PostDownloadTask implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int kind;

    public PostDownloadTask(WallpaperAdapter adapter, WallpaperItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = adapter.context;
        // Any kind other than 0, not only 1, applies Xperia Z02; unlike the bezier clock and
        // particles, neither branch stores a wallpaper name.
        if (kind == 0) {
            BitmapUtils.setHypnoClockBackground(context, item.backgroundPath);
            BitmapUtils.setLiveWallpaper(context, Clock2WallpaperService.class);
        } else {
            BitmapUtils.setXperiaZ02Background(context, item.backgroundPath);
            BitmapUtils.setLiveWallpaper(context, XperiaZ02WallpaperServices.class);
        }
    }
}
