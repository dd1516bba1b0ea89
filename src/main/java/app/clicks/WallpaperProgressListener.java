/*
 * Relays ProgressCallback values to WallpaperSetActivity. Each setProgress call wraps the value in
 * a WallpaperProgressRunnable posted with runOnUiThread, so callers on any thread can report
 * progress.
 */
package app.clicks;

import app.progress.ProgressCallback;

import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperProgressListener implements ProgressCallback {

    public final WallpaperSetActivity activity;

    public WallpaperProgressListener(WallpaperSetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void setProgress(int progress) {
        Runnable runnable = new WallpaperProgressRunnable(this, progress);
        this.activity.runOnUiThread(runnable);
    }
}
