/*
 * Same shape as PostDownloadAction: the adapter supplies the context, the item supplies the
 * unpacked paths, and kind, fixed at construction, picks the branch. For particles and Xperia Z03,
 * run stores the files through BitmapUtils before selecting the service.
 */
package app.livewallpaper;

import android.content.Context;

import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import app.threading.BitmapUtils;

/**
 * Applies a live wallpaper once its zip is downloaded and unpacked: kind 0 the water ripple (its
 * background and mask go to the running ripple wallpaper), 1 particles, 2 Xperia Z03.
 */
public final class PostDownloadRunnable implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int kind;

    public PostDownloadRunnable(WallpaperAdapter adapter, WallpaperItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = adapter.context;
        switch (kind) {
            case 0:
                // Only this branch passes the mask path, and it selects no service here; per
                // WaterRippleWallpaper, setWaterRippleWallpaper stores both paths and broadcasts
                // the change to a running ripple wallpaper.
                BitmapUtils.setWaterRippleWallpaper(context, item.backgroundPath, item.maskPath);
                return;
            case 1:
                // As with the bezier clock, the particle name is committed synchronously to the
                // shared multi-process preferences before the background is set.
                context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                        .edit().putString("particle_wallpaper_name", item.name).commit();
                BitmapUtils.setParticleBackground(context, item.backgroundPath);
                BitmapUtils.setLiveWallpaper(context, ParticleWallpaperServices.class);
                return;
            // Any kind other than 0 and 1 lands here.
            default:
                BitmapUtils.setXperiaZ03Background(context, item.backgroundPath);
                BitmapUtils.setLiveWallpaper(context, XperiaZ03WallpaperServices.class);
        }
    }
}
