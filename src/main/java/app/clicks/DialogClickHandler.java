/*
 * Dialog button handler whose mode picks both the owner's type and the action. Mode 0 closes a
 * ThemeApplyActivity. Mode 1 dismisses the dialog in an H5GameBrowser and resets its ready flag.
 * Any other mode forwards the confirmation to the ThemeDownloadController set as target fragment
 * of a WifiOnlyDialogFragment. The owner is stored as Object, so a mismatched mode and owner fails
 * with a ClassCastException at click time.
 */
package app.clicks;

import android.app.Activity;
import android.content.DialogInterface;

import app.imageselector.holder.WifiOnlyDialogFragment;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.zenviren.H5game.H5GameBrowser;
import category.ThemeDownloadController;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DialogClickHandler(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * arg2, the pressed button, is ignored: each mode acts the same for any button.
     */
    public void onClick(DialogInterface dialog, int arg2) {
        switch (this.mode) {
            case 0: {
                String[] previewNames = ThemeApplyActivity.THEME_PREVIEW_NAME;
                Activity activity = (ThemeApplyActivity) this.owner;
                dialog.dismiss();
                activity.finish();
                break;
            }
            case 1: {
                String cacheModeValue = H5GameBrowser.cacheMode;
                H5GameBrowser browser = (H5GameBrowser) this.owner;
                dialog.dismiss();
                // The loading dialog is shown only when configured is set and notchFlag is not.
                // ready is reset in either case.
                if (browser.configured && !browser.notchFlag) {
                    browser.showLoadingDialog();
                }

                browser.ready = false;

                return;
            }


            default: {
                // The owner's target fragment must be a ThemeDownloadController; otherwise the
                // cast throws.
                ThemeDownloadController cdownloader = (ThemeDownloadController) ((WifiOnlyDialogFragment) this.owner).getTargetFragment();
                cdownloader.onDialogConfirmed();
            }
        }
    }
}
