package app.kidzone;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (kind 1: the kids' zone "no pattern set yet" notice). */
public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoOpDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
