/*
 * Runs one cleanup step when a dialog is dismissed, picked by the id set at construction. Id 0
 * pauses the sticker view, and any other id cancels a running wallpaper download.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.renmeria.RenmeRiaEdit;

import app.livewallpaper.WallpaperAdapter;

/**
 * The listener field is cast to RenmeRiaEdit for id 0 and to WallpaperAdapter for every other
 * id.
 */
public final class DismissDispatchListener implements DialogInterface.OnDismissListener {
    public final int actionId;
    public final View.OnClickListener listener;

    public DismissDispatchListener(int i, View.OnClickListener onClickListener) {
        this.actionId = i;
        this.listener = onClickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.actionId) {
            case 0:
                // Pauses the sticker view only while a sticker is selected; with none, dismissing
                // does nothing.
                if (((RenmeRiaEdit) this.listener).currentSticker != null) {
                    ((RenmeRiaEdit) this.listener).stickerView.onPause();
                    return;
                }
                return;
            default:
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) this.listener;
                AsyncTask asyncTask = wallpaperAdapter.downloadTask;
                // Cancels only a task that exists, is not already cancelled and is RUNNING, so a
                // PENDING or FINISHED task is left alone. The true argument lets cancel interrupt
                // the worker thread.
                if (asyncTask != null && !asyncTask.isCancelled() && wallpaperAdapter.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    wallpaperAdapter.downloadTask.cancel(true);
                    return;
                }
                return;
        }
    }
}
