/*
 * Handles a dialog button by mode. Mode 0 cancels the dialog, opens the system app details
 * settings for the video selector's package and sets that activity's openedAppSettings flag. Any
 * other mode opens the overlay permission screen for MainActivity's package, then dismisses the
 * dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gallery.imageselector.VideoSelectorActivity;

import rounded.corners.roundcorner.MainActivity;

import shape.picker.ActivityHolder;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public PermissionDialogListener (Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.cancel();
                VideoSelectorActivity activity = (VideoSelectorActivity) this.target;
                Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI points the settings screen at this app's own entry.
                i.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(i);
                // The flag is set only after the settings screen has been launched.
                activity.openedAppSettings = true;
                break;
            default:
                ActivityHolder activityHolder = (ActivityHolder) this.target;
                ((MainActivity) activityHolder.activity).startActivity((new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((MainActivity)activityHolder.activity).getPackageName()))));
                dialog.dismiss();
                break;

        }
    }
}
