package com.android.customization.picker.theme;

import android.app.Activity;
import android.content.DialogInterface;

/** Positive button of a confirm dialog. Kind 3: the web game's "exit this game?" - the game activity closes. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ConfirmClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            dialog.dismiss();
            ((Activity) target).finish();
        }
    }
}
