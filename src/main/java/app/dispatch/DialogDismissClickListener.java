/*
 * Dismisses the given dialog on click. Id 0 calls dismiss directly, so a null dialog throws
 * NullPointerException there, while any other id skips a null dialog.
 */
package app.dispatch;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int actionId;
    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog alertDialog, int i2) {
        this.actionId = i2;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                AppCompatDialog appCompatDialog = this.dialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                    break;
                }
                break;
        }
    }
}
