/*
 * Sets process-wide static configuration when the application starts: the storage root, store tab
 * labels, wallpaper picker wiring and resource URLs chosen by launcher variant flags, and a
 * low-memory flag derived from total RAM, then queues a startup task. The application registers
 * itself as its own activity lifecycle listener. It holds created Launcher activities through weak
 * references so that, of competing instances, those outside the home stack get finished. The
 * static mInstance exposes the application through getContext(). getSDCardPath computes the
 * external storage path once and caches it.
 */
package com.zenviren.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.android.wallpaper.module.y_2;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import app.theme.util.ToastUtils;
import app.wallpaper.listener.RecommendSection;
import config.WallpaperConfig;
import ads.AdInitializer;
import config.BuildFlags;
import tasks.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LauncherApplication extends com.example.application.usetime.UseTimeApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Filled in onCreate from the app-specific external files directory; it stays empty if
     * getExternalFilesDir returned null.
     */
    public static String ROOT_PATH = "";
    /**
     * Cache for getSDCardPath, reused only once it holds a non-empty value.
     */
    private static String SD_CARD_PATH;

    /**
     * Null until onCreate runs; setContext can replace it.
     */
    static LauncherApplication mInstance;

    public static LauncherApplication getContext() {
        return mInstance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        PreferenceManager.getDefaultSharedPreferences(this);
        // Assigned before the startup task is queued, so code run from that task can reach the
        // application through getContext().
        mInstance = this;
        AdInitializer.configUrl = "https://cfg.assets.example/love_config_ad.txt";
        registerActivityLifecycleCallbacks(this);
        // Only an empty ROOT_PATH is replaced, so a value already set before onCreate is kept.
        if (TextUtils.isEmpty(ROOT_PATH)) {
            File externalFilesDir = getExternalFilesDir(null);
            if (externalFilesDir != null) {
                ROOT_PATH = externalFilesDir.getPath();
            }
        }
        if (Utilities.IS_NEW_STYLE_LAUNCHER) {
            KKStoreTabHostActivity.tabString = "Galaxy";
            KKStoreTabHostActivity.tabChildString = "Galaxy";
        } else if (Utilities.IS_LOVE_LAUNCHER) {
            KKStoreTabHostActivity.tabString = "Love";
            KKStoreTabHostActivity.tabChildString = "Love";
        }
        TaskExecutor.execute(new AppStartupTask(this, 1));
        ToastUtils.enabled = false;
        // Only the IS_13_LAUNCHER variant wires the wallpaper picker (preview ratio, config,
        // injector) and fills the recommendation lists; other variants only pick a resource base
        // URL.
        if (Utilities.IS_13_LAUNCHER) {
            WallpaperSectionView.previewRatio = 0.999F;
            y_2.a_5 = new WallpaperConfig();
            com.android.wallpaper.module.FileCloser.injector = new setup.PickerModule();
            WallpaperConfig.baseUrl = "https://res.assets.example/zenviren/";
            ToastUtils.resourceBaseUrl = "https://res.assets.example/zenviren/";

            // These lists are static and are appended to, not replaced, so they gain one bundled
            // drawable URI plus six numbered remote images here, and seven icons below.
            ArrayList list = RecommendSection.recommendedUris;
            list.add("android.resource://" + getPackageName() + "/" + R.drawable.default_wallpaper_new_droid2);
            list.add("https://wp.assets.example/built-in-wp/zenviren/" + 1 + ".jpg");
            list.add("https://wp.assets.example/built-in-wp/zenviren/" + 2 + ".jpg");
            list.add("https://wp.assets.example/built-in-wp/zenviren/" + 3 + ".jpg");
            list.add("https://wp.assets.example/built-in-wp/zenviren/" + 4 + ".jpg");
            list.add("https://wp.assets.example/built-in-wp/zenviren/" + 5 + ".jpg");
            list.add("https://wp.assets.example/built-in-wp/zenviren/" + 6 + ".jpg");

            ArrayList list2 = RecommendSection.recommendedIcons;
            list2.add(R.drawable.ic_pixel_square);
            list2.add(R.drawable.ic_pixel_leaf);
            list2.add(R.drawable.ic_pixel_flower);
            list2.add(R.drawable.ic_pixel_sunset);
            list2.add(R.drawable.ic_pixel_pie);
            list2.add(R.drawable.ic_pixel_bloom);
            list2.add(R.drawable.ic_pixel_d);
        } else if (Utilities.IS_LOVE_LAUNCHER) {
            ToastUtils.resourceBaseUrl = "https://res.assets.example/newlove/";
        } else {
            ToastUtils.resourceBaseUrl = "https://res.assets.example/newstyle/";
        }

        // Treat devices with little RAM as low-memory
        boolean isTablet = BuildFlags.isTablet;
        // An exception while reading memory info leaves lowMemory at its previous value; the
        // variant override after this block still applies.
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Example: a totalMem of 3,000,000,000 fails the 2,500,000,000 check, but if the
            // hardware name starts with "mt" it is under 4,500,000,000, so lowMemory becomes true.
            // With checkMemory off, every device counts as low-memory.
            if (BuildFlags.checkMemory) {
                BuildFlags.totalMemory = mi.totalMem;
                BuildFlags.lowMemory = mi.totalMem < 2500000000L;
                if (Build.HARDWARE.toLowerCase().startsWith("mt")) {
                    if (BuildFlags.totalMemory < 4500000000L) {
                        BuildFlags.lowMemory = true;
                    }
                }
            } else {
                BuildFlags.lowMemory = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the measurement, so outside the IS_13_LAUNCHER variant lowMemory always ends
        // false, whatever was measured.
        if (!Utilities.IS_13_LAUNCHER) {
            BuildFlags.lowMemory = false;
        }
    }

    /**
     * Weak references keep this list from holding destroyed Launchers alive; entries whose
     * referent is gone are skipped in onActivityCreated, not removed.
     */
    final ArrayList<WeakReference<Launcher>> mActivityList;

    public LauncherApplication() {
        new HashMap<>();
        new HashMap<>();
        mActivityList = new ArrayList<>();
    }

    /**
     * When storage is mounted it uses the absolute path; otherwise it appends the directory's
     * string form to an empty string. Either result is cached and returned on later calls if
     * non-empty.
     */
    public static String getSDCardPath() {
        if (!TextUtils.isEmpty(SD_CARD_PATH)) {
            return SD_CARD_PATH;
        }
        String path = "";
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path += Environment.getExternalStorageDirectory();
        }
        SD_CARD_PATH = path;
        return path;
    }

    public static void setContext(LauncherApplication launcherApplication) {
        mInstance = launcherApplication;
    }

    /**
     * Each live, non-finishing Launcher already tracked that is outside the home stack is
     * finished. If a home-stack one remains, the new Launcher is tracked only when it is itself in
     * the home stack; otherwise its whole task is finished and removed.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        boolean hasHomeLauncher = false;
        activity.getTaskId();
        if (activity instanceof Launcher) {
            WeakReference<Launcher> launcherWeakReference = new WeakReference<>((Launcher) activity);
            for (WeakReference<Launcher> ref : mActivityList) {
                Launcher launcher = ref.get();
                if (launcher != null && !launcher.isFinishing()) {
                    if (!Launcher.isHomeStack(launcher.getTaskId(), launcher)) {
                        launcher.finish();
                    } else {
                        hasHomeLauncher = true;
                    }
                }
            }
            // Example: one tracked home-stack Launcher and a new one in another task give
            // hasHomeLauncher true and a non-home newcomer, so the newcomer's task is removed.
            if (!hasHomeLauncher || Launcher.isHomeStack(activity.getTaskId(), activity)) {
                mActivityList.add(launcherWeakReference);
            } else {
                activity.finishAndRemoveTask();
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getTaskId();
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getTaskId();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getTaskId();
    }
}
