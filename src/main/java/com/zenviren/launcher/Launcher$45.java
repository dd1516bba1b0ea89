package com.zenviren.launcher;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Posted on the worker thread by the home screen's receiver (Launcher$56) for each app after a
 * theme was applied: mode 3 loads the app's title and icon anew with the theme and clears the
 * app's needChangeThemeBeforeRecreate flag.
 */
final class Launcher$45 implements Runnable {
    private final int mode;
    private final Launcher$56 receiver;
    private final Object target;

    Launcher$45(int mode, Launcher$56 receiver, Object target) {
        this.mode = mode;
        this.receiver = receiver;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
            default:
                AppInfo app = (AppInfo) target;
                Launcher launcher = (Launcher) receiver.activity;
                try {
                    ActivityInfo activity = launcher.getPackageManager().getActivityInfo(app.componentName, 0);
                    Launcher.iconCacheOf(launcher).getTitleAndIcon(app, activity);
                } catch (PackageManager.NameNotFoundException e) {
                    // the app was removed meanwhile; the package receiver reloads the workspace
                }
                app.needChangeThemeBeforeRecreate = false;
                break;
        }
    }
}
