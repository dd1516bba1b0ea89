/*
 * Stops the scan of the given UserFonts whenever the dialog this listener is set on is dismissed,
 * by whatever means.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zenviren.launcher.fontdata.UserFonts;

/**
 * Closing the font scan dialog stops the scan.
 */
public final class FontDialogDismissListener implements DialogInterface.OnDismissListener {
    private final UserFonts userFonts;

    public FontDialogDismissListener(UserFonts userFonts) {
        this.userFonts = userFonts;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        userFonts.cancelScan();
    }
}
