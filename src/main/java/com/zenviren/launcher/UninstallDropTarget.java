package com.zenviren.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenviren.launcher.galaxy.GalaxyPage;
import com.zenviren.launcher.galaxy.GalaxyPage$Star;

import app.theme.util.ToastUtils;

/**
 * Starts the system's uninstall of an item's app.
 */
public final class UninstallDropTarget {

    private UninstallDropTarget() {
    }

    /**
     * Asks the system to uninstall info's app. page and star tell where the item sits on a galaxy
     * page; starting the uninstall does not need them. Returns whether the uninstall screen
     * started.
     */
    public static boolean startUninstallActivity(Launcher launcher, ItemInfo info, GalaxyPage page, GalaxyPage$Star star) {
        ComponentName component = info instanceof ShortcutInfo ? ((ShortcutInfo) info).getTargetComponent() : null;
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", component.getPackageName(), component.getClassName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            launcher.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtils.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
