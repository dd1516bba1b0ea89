/*
 * Hosts the theme store tabs in a TabActivity and clears references left by its embedded
 * activities when it is destroyed. onCreate sets screen metrics, storage paths, the status bar
 * colour and the bitmap cache, then starts a StoreTabTask on this activity, which onDestroy
 * cancels. Before the superclass destroys the child activities, onDestroy copies the
 * LocalActivityManager's record list by reflection. Afterwards it nulls the activity and window
 * references in the resumed record and in each copied record. Outside the main process it then
 * schedules a ProcessTask, or kills the process outright. The static storagePath feeds
 * BitmapLoader's theme and wallpaper paths, and window focus changes are broadcast within the app.
 */
package com.welrovan.theme.store;

import android.app.ActivityManager;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.ads.StateDrawablesApi29;
import com.umeng.analytics.MobclickAgent;

import app.analytics.LauncherUtils;
import app.clicks.ProcessTask;
import app.clicks.StoreTabTask;
import app.theme.util.AppUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import device.DeviceCheck;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class KKStoreTabHostActivity extends TabActivity {

    public TabHost tabHost;
    public RadioGroup radioGroup;
    public Toolbar toolbar;

    public static String tabString = "";
    public static String tabChildString = "";

    /**
     * True only when the running package name equals the one fixed launcher package checked in
     * onCreate.
     */
    public boolean isLauncherApp;

    /**
     * Started in onCreate; onDestroy cancels it with interruption and drops the reference.
     */
    public StoreTabTask loadTask;

    public String tabName;
    /** Ratio that scales the tab-button icons, set by StoreTabTask. */
    public float scale;

    /**
     * Tab buttons use the alternate icons and the XML text colours instead of tinted state
     * drawables.
     */
    public boolean useAlternateStyle;

    public static boolean showDialogFlag;

    /**
     * Set by initStoragePaths and left unchanged when neither external directory exists. On first
     * load it is then null, which makes onCreate show the not-ready toast.
     */
    public static String storagePath;

    /**
     * Prefers the app-specific external files directory and falls back to the shared external
     * storage root, deriving BitmapLoader's paths the same way in both branches. For storagePath
     * "/x", themeRootPath becomes "/x/.ThemePlay/" and wallpaperPath "/x/.ThemePlay//wallpaper/".
     */
    public static void initStoragePaths(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            storagePath = externalFilesDir.getPath();
            BitmapLoader.themeRootPath = storagePath + "/.ThemePlay/";
            BitmapLoader.wallpaperPath = BitmapLoader.themeRootPath + "/wallpaper/";
        } else {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            if (externalStorageDirectory == null) {
                // With no directory at all, every path keeps its previous value.
                return;
            }
            storagePath = externalStorageDirectory.getPath();
            BitmapLoader.themeRootPath = storagePath + "/.ThemePlay/";
            BitmapLoader.wallpaperPath = BitmapLoader.themeRootPath + "/wallpaper/";
        }
    }

    /**
     * Opens this activity on a given tab. The child index is stored as an int extra and only when
     * positive, so 0 or less leaves that extra absent.
     */
    public static void launchTab(Context context, String tab, int child) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("show_dialog_key", false);
        intent.putExtra("EXTRA_TAB_STRING", tab);
        if (child > 0) {
            intent.putExtra("EXTRA_TAB_CHILD_STRING", child);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the retry adds it; a second failure propagates to the caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        LauncherUtils.initScreenMetrics(this);
        super.onCreate(bundle);
        this.setContentView(2131624424);
        // Paths are set before BitmapLoader.initCache below. An empty storagePath only raises a
        // toast, and creation carries on.
        initStoragePaths(this);
        if (TextUtils.isEmpty(storagePath)) {
            ToastUtils.makeTextToast(KKStoreTabHostActivity.this, 1, "SD card no ready, please check").show();
        }
        setRequestedOrientation(1);
        Window window = getWindow();
        // The translucent flag must be cleared and the system-bar flag added for setStatusBarColor
        // to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(2131100752));

        Window window2 = getWindow();
        if (window2 != null) {
            // With the window background removed, only the content layout paints the screen.
            window2.setBackgroundDrawable(null);
        }

        BitmapLoader.initCache(this);

        if (getIntent() != null) {
            getIntent().getBooleanExtra("show_dialog_key", false);
        }

        isLauncherApp = "com.winner.launcher".equals(getPackageName());

        loadTask = new StoreTabTask(this, 0);
        // Tab setup continues in StoreTabTask, which holds this activity until onDestroy cancels
        // it.
        loadTask.execute();
    }

    @Override
    public final void onDestroy() {
        // Snapshot of the manager's activity records. It stays null when there is no manager or
        // when the reflective lookup fails.
        ArrayList arrayList;
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        LocalActivityManager mLocalActivityManager = this.getLocalActivityManager();
        if (mLocalActivityManager != null) {
            Class<?> localActivityManagerCls = mLocalActivityManager.getClass();
            arrayList = null;
            // Any reflection failure here is ignored and leaves arrayList null, which skips the
            // per-record clearing below.
            try {
                Field mActivityArray = localActivityManagerCls.getDeclaredField("mActivityArray");
                if (mActivityArray != null) {
                    mActivityArray.setAccessible(true);
                    List s = (List) mActivityArray.get(mLocalActivityManager);
                    // Copied so the records are still reachable after super.onDestroy, which may
                    // empty the manager's own list.
                    arrayList = new ArrayList(s);
                }
            } catch (Exception ignore) {
            }
        } else {
            arrayList = null;
        }
        // Runs between the snapshot and the clearing, so the child activities are destroyed before
        // their records are stripped of references.
        super.onDestroy();
        AppUtils.clearInputMethodLeaks(this);
        // Clear the activity and window references held by the local activity records
        LocalActivityManager manager = this.getLocalActivityManager();
        if (manager != null) {
            Class<?> localActivityManagerCls = manager.getClass();
            try {
                // The resumed record is cleared first, then the manager's field pointing to it.
                // Any exception in this block is printed and ends the rest of it, including the
                // loop over the copied records.
                Field mResumed = localActivityManagerCls.getDeclaredField("mResumed");
                if (mResumed != null) {
                    mResumed.setAccessible(true);
                    Class<?> activityRecordClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                    Object activityRecordObj = mResumed.get(manager);
                    Field activity = activityRecordClass.getDeclaredField("activity");
                    if (activity != null) {
                        activity.setAccessible(true);
                        activity.set(activityRecordObj, null);
                    }
                    Field activityWindow = activityRecordClass.getDeclaredField("window");
                    if (activityWindow != null) {
                        activityWindow.setAccessible(true);
                        activityWindow.set(activityRecordObj, null);
                    }
                    mResumed.set(manager, null);
                }

                if (arrayList != null && arrayList.size() > 0) {
                    for (Object activityRecordObj : arrayList) {
                        Class<?> activityRecordClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        Field activity = activityRecordClass.getDeclaredField("activity");
                        if (activity != null) {
                            activity.setAccessible(true);
                            activity.set(activityRecordObj, null);
                        }
                        Field activityWindow = activityRecordClass.getDeclaredField("window");
                        if (activityWindow != null) {
                            activityWindow.setAccessible(true);
                            activityWindow.set(activityRecordObj, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Finds this process's name by matching its pid in the running-process list. If nothing
        // matches, processName stays null and the process is treated as not the main one.
        int mPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        String processName = null;
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
                if (appProcess.pid == mPid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }
        // Outside the main process, end this process once the activity is gone
        if (!TextUtils.equals(processName, getPackageName())) {
            View rootView = null;
            if (this.getWindow() != null) {
                rootView = this.getWindow().getDecorView();
            }
            if (rootView != null) {
                // With a decor view the ProcessTask runs on the UI thread after 200 ms; without
                // one the process is killed at once.
                rootView.postDelayed(new ProcessTask(0), 200);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Umeng session tracking is paired with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Tints state drawables with one color using SRC_IN, so only their alpha shape is kept. When
     * DeviceCheck.supported holds, three drawables come from StateDrawablesApi29 and the third gets
     * accent_material_dark instead; otherwise indices 0 and 1 are fetched by reflection. Failures
     * in the third lookup and on the reflection path are ignored, leaving those drawables
     * untinted.
     */
    public final void setupStateDrawable(StateListDrawable stateListDrawable) {
        int color = getResources().getColor(2131100740);
        if (DeviceCheck.supported) {
            Drawable stateDrawable = StateDrawablesApi29.f(stateListDrawable);
            if (stateDrawable != null) {
                stateDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            Drawable pressDrawable = StateDrawablesApi29.u(stateListDrawable);
            if (pressDrawable != null) {
                pressDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            try {
                Drawable currentDrawable = StateDrawablesApi29.w(stateListDrawable);
                if (currentDrawable != null) {
                    color = getResources().getColor(R.color.accent_material_dark);
                    currentDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
            } catch (Exception ignore) {
            }
            return;
        }
        try {
            Method getStateDrawable = StateListDrawable.class.getMethod("getStateDrawable", int.class);
            getStateDrawable.setAccessible(true);
            Object stateDrawableObj = getStateDrawable.invoke(stateListDrawable, 0);
            if (stateDrawableObj instanceof Drawable) {
                Drawable drawable = (Drawable) stateDrawableObj;
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            // Each index is invoked on its own, so a failure at index 1 still leaves the index 0
            // drawable tinted.
            Object pressDrawableObj = getStateDrawable.invoke(stateListDrawable, 1);
            if (pressDrawableObj instanceof Drawable) {
                Drawable drawable = (Drawable) pressDrawableObj;
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignore) {
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Example: package "a.b" gives action "a.b_ACTION_FOCUS_STATE".
        String action = this.getPackageName() + "_ACTION_FOCUS_STATE";
        Intent intent = new Intent(action);
        intent.putExtra("has_focus", hasFocus);
        // setPackage limits delivery to receivers in this application's own package.
        intent.setPackage(this.getApplication().getPackageName());
        sendBroadcast(intent);
    }
}
