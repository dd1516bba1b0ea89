/*
 * Dialog button listener that opens the system settings screen from the page's context.
 */
package com.zenviren.launcher.setting.fragment;

import android.content.DialogInterface;
import android.content.Intent;

final class CommonSecurityAndPrivacyPreferences$6 implements DialogInterface.OnClickListener {
    final CommonSecurityAndPrivacyPreferences outer;

    public CommonSecurityAndPrivacyPreferences$6(CommonSecurityAndPrivacyPreferences preferences) {
        super();
        this.outer = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setFlags(268435456);
        // Any exception from startActivity, such as no activity handling the action, is swallowed
        // so the click cannot crash the page.
        try {
            this.outer.getContext().startActivity(intent);
        }
        catch(Exception e) {
        }
    }
}
