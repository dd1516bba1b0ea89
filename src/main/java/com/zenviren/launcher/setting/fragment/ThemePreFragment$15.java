/*
 * Dialog button listener that opens the system screen for granting this package permission to
 * modify system settings, naming the package with a "package:" URI built from the stored context.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ThemePreFragment$15 implements DialogInterface.OnClickListener {
    final Context context;

    public ThemePreFragment$15(Activity activity) {
        this.context = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        (intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS")).setData(Uri.parse("package:" + this.context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            // A launch failure, such as no activity handling the intent, is swallowed, so tapping
            // the button then does nothing.
            this.context.startActivity(intent);
        }
        catch(Exception e)
        {

        }

    }
}
