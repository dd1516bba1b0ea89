/*
 * Applies one progress value to the WallpaperSetActivity progress bar on the UI thread, as posted
 * by WallpaperProgressListener.
 */
package app.clicks;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.progress.MyProgressBar;

public final class WallpaperProgressRunnable implements Runnable {

    public final WallpaperProgressListener listener;
    public final int progress;

    public WallpaperProgressRunnable(WallpaperProgressListener listener, int progress) {
        super();
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        WallpaperSetActivity activity = this.listener.activity;
        MyProgressBar progressBar = activity.progressBar;
        progressBar.setProgress(this.progress);
        // Only an exact 100 changes the bar's visibility after the value is set. Lower or higher
        // values leave visibility as it was.
        if (this.progress == 100) {
            activity.progressBar.setVisibility(8);
        }
    }
}
