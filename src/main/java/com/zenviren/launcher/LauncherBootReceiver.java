/*
 * Handles only the boot-completed broadcast: it records a boot flag in preferences and, when this
 * app is not the default launcher, opens Launcher with an extra_boot marker.
 */
package com.zenviren.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.PrefsManager;
import com.zenviren.launcher.setting.SettingsActivity;

public class LauncherBootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            return;
        }
        PrefsManager.getInstance(context).putBoolean("launcher_extra_pre_name", "boot_flag", true);
        // Any exception from the default-launcher check or from startActivity is swallowed; the
        // flag written above stays set.
        try {
            if (!SettingsActivity.isDefaultLauncher(context, false)) {
                Intent launchIntent = new Intent(context, Launcher.class);
                launchIntent.setFlags(268435456);
                launchIntent.putExtra("extra_boot", 1);
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {

        }

    }
}
