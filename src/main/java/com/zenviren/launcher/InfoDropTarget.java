package com.zenviren.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.theme.util.ToastUtils;

/**
 * Opens the system's app details of an item.
 */
public final class InfoDropTarget {

    private InfoDropTarget() {
    }

    /**
     * Opens the details screen of info's app from launcher; sourceBounds and opts, when given,
     * pass the icon's bounds and the start options on. Returns whether the screen started.
     */
    public static boolean startDetailsActivityForInfo(ItemInfo info, Launcher launcher, View view, Rect sourceBounds, Bundle opts) {
        ComponentName component = info instanceof ShortcutInfo ? ((ShortcutInfo) info).getTargetComponent() : null;
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setSourceBounds(sourceBounds);
        try {
            launcher.startActivity(intent, opts);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtils.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
