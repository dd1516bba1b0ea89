/*
 * Handles a dialog button or list item press by running one action picked by the id set at
 * construction, with target cast inside each branch to the type that id expects. The pressed index
 * i matters only for ids 2 and 3, which turn list positions into apply modes and start a
 * background task on the thread pool. The other ids finish an activity, open a permission screen,
 * or open system settings for this package and then dismiss the dialog.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.renmeria.RenmeRiaEdit;
import com.example.application.usetime.AppStatsApplicationActivity;
import com.example.application.usetime.PermissionHelperActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.ixlevia.widget.SelectionHost;

import app.clicks.CropBitmapTask;
import app.clicks.WallpaperAsyncTask;
import shape.picker.ActivityHolder;

import rounded.corners.roundcorner.MainActivity;

/** Dialog button listener that runs one of several actions, chosen by its action id. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Ids 0 to 4 have branches; any other value takes the default, which expects an ActivityHolder
     * whose activity is a MainActivity.
     */
    public final int actionId;
    public final Object target;

    public DialogActionListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                ((RenmeRiaEdit) this.target).finish();
                return;
            case 1:
                // Cancels the dialog before finishing the selector activity, so the dialog's
                // cancel handling runs rather than a plain dismiss.
                dialogInterface.cancel();
                ((ImageSelectorActivity)this.target).finish();
                return;
            case 2:
                // item 0 -> 1, item 1 -> 2, any other item -> 3
                int applyMode = 3;
                if (i == 0) {
                    applyMode = 1;
                } else if (i == 1) {
                    applyMode = 2;
                }
                // The SelectionHost's target is passed as both arguments to the crop task.
                CropBitmapTask cropTask = new CropBitmapTask((WallpaperCropperActivity) ((SelectionHost)this.target).getTarget(), (WallpaperCropperActivity) ((SelectionHost)this.target).getTarget(), applyMode);
                cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 3:
                WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity) this.target;
                // Reuses the parameter i to hold the mode, with the same mapping as case 2; for
                // example, position 1 becomes mode 2.
                if (i == 0) {
                    i = 1;
                } else if (i == 1) {
                    i = 2;
                } else {
                    i = 3;
                }
                new WallpaperAsyncTask(wallpaperSetActivity, wallpaperSetActivity, i).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 4:
                Intent intent2 = new Intent((AppStatsApplicationActivity)this.target, PermissionHelperActivity.class);
                intent2.setFlags(268435456);
                ((AppStatsApplicationActivity)this.target).startActivity(intent2);
                return;
            default:
                Intent intent;
                // On devices whose brand matches this string, opens the installed-app details
                // screen directly; on all others, opens the overlay permission screen for this
                // package.
                if (Build.BRAND.equalsIgnoreCase("meizu")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetailsTop"));
                    intent.setData(Uri.parse("package:" + ((MainActivity) ((ActivityHolder) this.target).activity).getPackageName()));
                } else {
                    intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((MainActivity) ((ActivityHolder) this.target).activity).getPackageName()));
                }
                // A failed start is only logged, and the dialog is dismissed either way.
                try {
                    ((MainActivity) ((ActivityHolder) this.target).activity).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
