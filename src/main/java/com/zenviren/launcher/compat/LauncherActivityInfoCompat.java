/*
 * Wraps one platform LauncherActivityInfo and forwards every getter to it unchanged, with no state
 * or caching of its own.
 */
package com.zenviren.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/**
 * A launchable activity of one user, as LauncherApps reports it.
 */
public class LauncherActivityInfoCompat {
    private final LauncherActivityInfo info;

    /**
     * Package-private, so instances come from this package's code, such as
     * LauncherAppsCompat.getActivityList, which wraps each entry it gets.
     */
    LauncherActivityInfoCompat(LauncherActivityInfo info) {
        this.info = info;
    }

    public ComponentName getComponentName() {
        return info.getComponentName();
    }

    public UserHandle getUser() {
        return info.getUser();
    }

    public CharSequence getLabel() {
        return info.getLabel();
    }

    public Drawable getIcon(int density) {
        return info.getIcon(density);
    }

    public ApplicationInfo getApplicationInfo() {
        return info.getApplicationInfo();
    }
}
