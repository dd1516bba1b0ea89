/*
 * A dialog button handler whose kind field chooses both the action and the class that target is
 * cast to. Kind 0 deletes the save screen's current file and moves to another one. Kind 1 cancels
 * the dialog and opens this app's details page in system settings, kind 2 cancels and finishes the
 * video selector, kind 3 applies a theme, and kind 4 notifies the error dialog's target fragment.
 * Other kinds open a settings screen for this package and then dismiss the dialog. The button
 * index i is never read, so every button of a dialog gets the same action.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.imageselector.holder.DialogDismissListener;
import app.imageselector.holder.ErrorDialogFragment;
import shape.picker.ActivityHolder;

import com.renmeria.RenmeRiaActivity;
import com.renmeria.RenmeRiaSaveActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import diy.DiyPaths;

import java.util.ArrayList;
import java.util.List;

import rounded.corners.roundcorner.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                RenmeRiaSaveActivity saveActivity = (RenmeRiaSaveActivity) obj;
                // The file at currentIndex is deleted, and the list is then read again from disk
                // so that filePaths matches what remains.
                DiyPaths.delete((String) saveActivity.filePaths.get(saveActivity.currentIndex));
                List arrayList = DiyPaths.listFiles(true);
                saveActivity.filePaths = arrayList;
                String str;
                // Stepping back one shows the previous image. Example: list [a, b, c] at index 2
                // deletes c, the new list is [a, b], and index 1 shows b.
                if (saveActivity.currentIndex > 0) {
                    saveActivity.currentIndex--;
                    if (saveActivity.currentIndex < arrayList.size()) {
                        str = (String) saveActivity.filePaths.get(saveActivity.currentIndex);
                        saveActivity.showImage(str);
                        return;
                    }
                }
                // At index 0 this shows the file that moved into slot 0. With no files left,
                // RenmeRiaActivity opens instead.
                if (saveActivity.filePaths.size() <= saveActivity.currentIndex) {
                    saveActivity.startActivity(new Intent(saveActivity, RenmeRiaActivity.class));
                    return;
                } else {
                    str = (String) saveActivity.filePaths.get(saveActivity.currentIndex);
                    saveActivity.showImage(str);
                    return;
                }
            case 1:
                dialogInterface.cancel();
                ArrayList selectedImages = ImageSelectorActivity.selectedImages;
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) obj;
                imageSelectorActivity.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + imageSelectorActivity.getPackageName()));
                imageSelectorActivity.startActivity(intent);
                // The flag is set only after startActivity returns, so a launch that throws leaves
                // it unchanged.
                imageSelectorActivity.fromSettings = true;
                return;
            case 2:
                dialogInterface.cancel();
                ((VideoSelectorActivity) obj).finish();
                return;
            case 3:
                int _param_stick_background = ThemeDownloadActivity.DEFAULT_VALUE;
                ((ThemeDownloadActivity) obj).applyTheme();
                return;
            case 4:
                ((DialogDismissListener) ((ErrorDialogFragment) obj).getTargetFragment()).onDialogDismissed();
                return;
            default:
                // Devices whose Build.BRAND matches a fixed brand name, ignoring case, get an
                // explicit app-details component from the settings package; all other devices get
                // the overlay-permission screen for this package.
                boolean equalsIgnoreCase = Build.BRAND.equalsIgnoreCase("meizu");
                ActivityHolder utilsHelperClass = (ActivityHolder) obj;
                if (equalsIgnoreCase) {
                    Intent intent2 = new Intent();
                    intent2.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetailsTop"));
                    intent2.setData(Uri.parse("package:" + ((MainActivity) utilsHelperClass.activity).getPackageName()));
                    // A failed launch is printed and swallowed, so the dialog is still dismissed
                    // below.
                    try {
                        ((MainActivity) utilsHelperClass.activity).startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    android.content.Intent intent3 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((MainActivity) utilsHelperClass.activity).getPackageName()));
                    try {
                        ((MainActivity) utilsHelperClass.activity).startActivity(intent3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
