/*
 * Each instance holds one tapped WallpaperItem and a kind fixed at construction; run picks the
 * wallpaper by kind, hands it its downloaded files through BitmapUtils, and only then selects the
 * matching service with setLiveWallpaper, so the files are stored before the service is chosen.
 */
package app.livewallpaper;

import android.content.Context;

import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import app.threading.BitmapUtils;

/**
 * Applies a live wallpaper once its zip is downloaded and unpacked: kind 0 the bezier clock, 1
 * Xperia Z01, 2 space (the same steps as WallpaperAdapter's tap when the files are present).
 */
public final class PostDownloadAction implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int kind;

    public PostDownloadAction(WallpaperAdapter adapter, WallpaperItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = adapter.context;
        // Any kind other than 0 and 1 takes the default branch and applies the space wallpaper.
        switch (kind) {
            case 0:
                // commit returns only after the write finishes, and the multi-process flag makes a
                // reader in another process reload the file; the name is stored before the
                // background and service are set.
                context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                        .edit().putString("bezier_clock_live_wallpaper_name", item.name).commit();
                BitmapUtils.setBezierClockBackground(context, item.backgroundPath);
                BitmapUtils.setLiveWallpaper(context, BezierWallpaperService.class);
                return;
            case 1:
                BitmapUtils.setXperiaZ01Background(context, item.backgroundPath);
                BitmapUtils.setLiveWallpaper(context, XperiaZ01WallpaperServices.class);
                return;
            default:
                // Space takes the whole unpacked folder rather than one background file.
                BitmapUtils.setSpaceWallpaperPath(context, item.folderPath);
                BitmapUtils.setLiveWallpaper(context, SpaceWallpaperServices.class);
        }
    }
}
