/*
 * Keeps one lazily created instance holding the LauncherApps system service and turns the
 * service's activity lists into LauncherActivityInfoCompat wrappers, one per entry in the same
 * order.
 */
package com.zenviren.launcher.compat;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities of the device's users, through LauncherApps.
 */
public class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;

    private final LauncherApps launcherApps;

    private LauncherAppsCompat(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    /**
     * Synchronized so that two threads cannot both see null and each build an instance.
     */
    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) {
            // The application context is used rather than the caller's, so a passed activity is
            // not held by the lasting instance.
            sInstance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The launchable activities of packageName (every package when null) for user.
     */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandle user) {
        List<LauncherActivityInfo> list = launcherApps.getActivityList(packageName, user);
        ArrayList<LauncherActivityInfoCompat> result = new ArrayList<>(list.size());
        for (LauncherActivityInfo info : list) {
            result.add(new LauncherActivityInfoCompat(info));
        }
        return result;
    }
}
