/*
 * Cancels the store screen's background load when its dialog is cancelled.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.evmeria.store.wallpaper3dStoreMain;

public final class StoreCancelListener
    implements DialogInterface.OnCancelListener
{
    public final wallpaper3dStoreMain owner;

    public StoreCancelListener(wallpaper3dStoreMain wallpaper3dstoremain)
    {
        owner = wallpaper3dstoremain;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        wallpaper3dStoreMain storeMain = owner;
        AsyncTask task = storeMain.loadTask;
        // A task that is missing, already cancelled, or not RUNNING (for example PENDING or
        // FINISHED) is left alone. cancel(true) may interrupt the worker thread.
        if (task != null && !task.isCancelled() && storeMain.loadTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            storeMain.loadTask.cancel(true);
        }
    }
}
