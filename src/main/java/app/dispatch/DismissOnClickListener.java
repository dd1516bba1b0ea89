/*
 * Dismisses the dialog whatever button is pressed. Both branches do the same thing, so neither the
 * id nor the button index changes the result.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public final int actionId;

    public DismissOnClickListener(int i) {
        this.actionId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
