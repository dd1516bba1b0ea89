package dialog;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.evmeria.store.Wallpaper3dPreview;

/**
 * Cancel listener of a loading dialog; kind picks the owner. Kind 1: the 3D wallpaper preview,
 * whose running download is cancelled and the screen closed, since it has nothing to show.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public CancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 1:
                Wallpaper3dPreview preview = (Wallpaper3dPreview) target;
                AsyncTask task = preview.loadTask;
                if (task != null && !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                }
                preview.finish();
                return;
            default:
                return;
        }
    }
}
