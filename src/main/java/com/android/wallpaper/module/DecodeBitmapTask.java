package com.android.wallpaper.module;

import android.os.AsyncTask;

import com.android.wallpaper.model.WallpaperInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets a wallpaper image read from a stream (a wallpaper the picker cannot decode itself, such as
 * a downloaded file) for one destination, off the main thread, and reports to the callback on
 * the main thread. The stream is closed when done.
 */
public final class DecodeBitmapTask extends AsyncTask<Void, Void, Boolean> {
    public final CacheHelper setter;
    public final WallpaperInfo wallpaperInfo;
    public final InputStream stream;
    public final int destination;
    public final ResultCallback callback;

    public DecodeBitmapTask(CacheHelper setter, WallpaperInfo wallpaperInfo, InputStream stream, int destination,
                            ResultCallback callback) {
        this.setter = setter;
        this.wallpaperInfo = wallpaperInfo;
        this.stream = stream;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try (InputStream in = stream) {
            return setter.applyStream(wallpaperInfo, in, destination);
        } catch (IOException e) {
            return false;
        }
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
