package com.android.wallpaper.module;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * Sets an already decoded (and, where asked, cropped) bitmap as the wallpaper of one destination
 * off the main thread, then reports to the callback on the main thread.
 */
public final class ApplyWallpaperTask extends AsyncTask<Void, Void, Boolean> {
    public final CacheHelper setter;
    public final WallpaperInfo wallpaperInfo;
    public final Bitmap bitmap;
    public final int destination;
    public final ResultCallback callback;

    public ApplyWallpaperTask(CacheHelper setter, WallpaperInfo wallpaperInfo, Bitmap bitmap, int destination,
                              ResultCallback callback) {
        this.setter = setter;
        this.wallpaperInfo = wallpaperInfo;
        this.bitmap = bitmap;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return setter.applyBitmap(wallpaperInfo, bitmap, destination);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            callback.onSuccess();
        } else {
            callback.onError(null);
        }
    }
}
