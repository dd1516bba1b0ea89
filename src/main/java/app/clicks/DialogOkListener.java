/*
 * Positive-button handler that dispatches on mode to one of four owner types. Mode 0 applies the
 * theme at the current position of a ThemeApplyActivity. Mode 1 opens this app's system details
 * page from a ThemeSettingsFragment's host fragment. Mode 2 starts a WallpaperFragment's pending
 * service. Other modes pass the dialog and button id to IconShapeSettingActivity.
 */
package app.clicks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.imageselector.holder.ThemeSettingsFragment;
import app.imageselector.holder.WallpaperFragment;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.zenviren.launcher.iconshape.IconShapeSettingActivity;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DialogOkListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {

        switch (this.mode) {
            case 0: {
                ThemeApplyActivity.applyThemeAtCurrentPos((ThemeApplyActivity) this.owner);
                break;
            }
            case 1: {
                // The package URI built from the host activity's package name targets this app's
                // settings page. Request code 1 identifies the return in the host fragment, and
                // nothing happens if the fragment has no activity.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Fragment fragment = ((ThemeSettingsFragment) this.owner).hostFragment;
                Context context = fragment.getActivity();
                if (context != null) {
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    fragment.startActivityForResult(intent, 1);
                }
                break;
            }

            case 2: {
                // 这里实现关于确认的操作
                WallpaperFragment fragment = ((WallpaperFragment) this.owner);

                if (fragment.serviceIntent != null) {
                    fragment.requireContext().startService(fragment.serviceIntent);
                    fragment.setWaiting(false);
                }
                break;
            }
            default: {

                IconShapeSettingActivity.onThemeChosen((IconShapeSettingActivity) this.owner, dialog, id);
            }
        }
    }
}
