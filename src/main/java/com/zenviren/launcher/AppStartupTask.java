/*
 * Runnable that dispatches on taskType. Mode 0 clears Launcher.mNeedChangeThemeBeforeRecreate when
 * the theme has not changed, and modes 2 and above run pending work on a BaseContainerView or an
 * IconCache. Mode 1 is application start-up: it sets up analytics and finds the current process
 * name. In the main process it also schedules a periodic job, seeds preferences and migrates older
 * installs. Every process then copies prime status into static flags, builds the DIY storage
 * paths, checks a bundled asset and sets the folder preview size and colors.
 */
package com.zenviren.launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.da.config.AdMobBean;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.zenviren.launcher.alive.AliveJobService;
import com.zenviren.launcher.folder.FolderIcon;
import com.zenviren.launcher.util.Themes;
import com.zenviren.launcher.wallpaperrecommendation.WallpaperRecommendHelper;
import com.evmeria.store.wallpaper3dStoreMain;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import action.Action;
import app.threading.BitmapUtils;
import diy.DiyPaths;
import app.core.PrefsManager;
import proxy.HandlerCallbackProxy;
import app.theme.util.ToastUtils;
import app.analytics.LauncherUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public final class AppStartupTask implements Runnable {

    public final Object target;
    public final int taskType;

    /**
     * taskType fixes the type target must have: a Launcher$56 for 0, a LauncherApplication for 1,
     * a BaseContainerView for 2 and an IconCache for any other value; a mismatch throws
     * ClassCastException when run executes.
     */
    public AppStartupTask(final Object target, final int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // Both branches return. The flag is only ever cleared here, never set, so a
                // changed theme leaves whatever value it already held.
                if (!Launcher.isThemeChanged((Launcher) ((Launcher$56) target).activity)) {
                    Launcher.mNeedChangeThemeBeforeRecreate = false;
                    return;
                }
                return;
            case 1:
                LauncherApplication app = (LauncherApplication)target;

                // preInit and the encryption and page-collection settings run in every process for
                // every user, while the full init below runs only when Themes.isOldUser is true.
                UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", "googleplay");
                UMConfigure.setEncryptEnabled(true);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                if (Themes.isOldUser(LauncherApplication.mInstance)) {
                    UMConfigure.init(LauncherApplication.mInstance, UMConfigure.DEVICE_TYPE_PHONE, null);
                }

                // The process name comes from Application.getProcessName when Utilities.ATLEAST_P
                // is set, and otherwise from matching myPid against the running processes; it
                // stays null if the list is null or no entry matches.
                final int myPid = android.os.Process.myPid();
                String processName = null;
                if (Utilities.ATLEAST_P) {
                    processName = Application.getProcessName();
                } else {
                    ActivityManager am = ((ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE));
                    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                    if (processInfos != null) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                            if (appProcess.pid == myPid) {
                                processName = appProcess.processName;
                                break;
                            }
                        }
                    }
                }
                // A non-null name that differs from the package name marks a secondary process. A
                // null name falls through to the else branch and is handled like the main process.
                if (!app.getPackageName().equals(processName) && processName != null) {
                    if (Utilities.ATLEAST_P) {
                        if (TextUtils.isEmpty(processName))
                            processName = "com.zenviren.launcher:theme";
                        // From Android P a WebView data directory cannot be shared by several
                        // processes of one app, so each secondary process gets its own suffix; the
                        // call has to come before any WebView is used in that process.
                        WebView.setDataDirectorySuffix(processName);
                    }
                } else {
                    // This block runs only for users that Themes.isOldUser does not report as old.
                    if (!Themes.isOldUser(LauncherApplication.mInstance)) {
                        Context appContext = LauncherApplication.mInstance;
                        JobScheduler jobScheduler2 = ((JobScheduler)appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE));
                        if (jobScheduler2 != null) {
                            // Any pending job with id 1010 is cancelled before a new one is built,
                            // so repeated starts leave a single job with this id.
                            List<JobInfo> jobs = jobScheduler2.getAllPendingJobs();
                            for (JobInfo jobInfo : jobs) {
                                if (jobInfo.getId() == 1010) {
                                    jobScheduler2.cancel(1010);
                                    break;
                                }
                            }
                            JobInfo.Builder builder = new JobInfo.Builder(1010, new ComponentName(appContext, AliveJobService.class));
                            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                            // The job is persisted across reboots. If schedule throws, the empty
                            // catch leaves the job unscheduled and start-up carries on.
                            builder.setPersisted(true);
                            builder.setRequiresCharging(false);
                            // runs every two hours
                            builder.setPeriodic(7200000L);
                            JobInfo build = builder.build();
                            try {
                                jobScheduler2.schedule(build);
                            } catch (Exception unused) { }
                        }
                        // Stores a time 7,080,000 ms (118 minutes) before now, which is two
                        // minutes short of the job period. The same write is repeated below for
                        // upgrades from early versions.
                        PrefsManager.getInstance(LauncherApplication.mInstance).putLong("launcher_extra_pre_name",
                                System.currentTimeMillis() - 7080000L, "show_popup_ad_times");
                        // nextInt(100) yields 0 to 99, so 10 of the 100 values store true, which
                        // gives roughly one new user in ten the flag. commit writes synchronously
                        // on this thread.
                        if (new Random().nextInt(100) < 10) {
                            PreferenceManager.getDefaultSharedPreferences(LauncherApplication.mInstance).edit().putBoolean("prime_random_free", true).commit();
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(LauncherApplication.mInstance).edit().putBoolean("prime_random_free", false).commit();
                        }
                    }
                    // -1 means the key was never written and is excluded. Stored versions 1
                    // through 20 get the same backdated timestamp as new users: a stored 20
                    // qualifies, a stored 21 does not.
                    int oldPrimaryVersion = PreferenceManager.getDefaultSharedPreferences(LauncherApplication.mInstance).getInt("key_primary_version", -1);
                    if (oldPrimaryVersion < 21 && oldPrimaryVersion > 0) {
                        PrefsManager.getInstance(LauncherApplication.mInstance).putLong("launcher_extra_pre_name",
                                System.currentTimeMillis() - 7080000L, "show_popup_ad_times");
                    }
                    LauncherApplication application = LauncherApplication.mInstance;
                    // The same key is read again. Only a stored version above 0 and below the
                    // installed version code counts as an upgrade.
                    int primaryVersion = PreferenceManager.getDefaultSharedPreferences(application).getInt("key_primary_version", -1);
                    int versionCode = Themes.getVersionCode(application);
                    if (primaryVersion > 0 && primaryVersion < versionCode) {
                        boolean newStyle = Utilities.IS_NEW_STYLE_LAUNCHER;
                        // The trailing newStyle check makes IS_NEW_STYLE_LAUNCHER required in
                        // every case. With it set, the save happens when the 3D wallpaper is
                        // enabled and primaryVersion is 13 or less, or is 14 on a love launcher.
                        // Example: a new-style love launcher upgrading from 14 to 20 with 3D
                        // enabled saves, but one upgrading from 15 does not.
                        if ((newStyle && primaryVersion <= 13 || Utilities.IS_LOVE_LAUNCHER && primaryVersion <= 14
                                || Utilities.IS_ARIES_LAUNCHER && primaryVersion <= 13) && newStyle
                                && WallpaperRecommendHelper.isEnableWallpaper3D(app)) {
                            WallpaperRecommendHelper.saveWallpaper3d(app);
                        }
                    }
                    if (!Utilities.ATLEAST_OREO) {
                        // wraps the callback of ActivityThread's main handler
                        try {
                            // Every reflective step is inside one try, so a missing class, method
                            // or field skips the swap and start-up continues. A null
                            // ActivityThread or a null handler also skips it.
                            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                            currentActivityThreadMethod.setAccessible(true);
                            Object localObject = currentActivityThreadMethod.invoke(activityThreadClass);
                            if (localObject != null) {
                                Field handlerField = localObject.getClass().getDeclaredField("mH");
                                handlerField.setAccessible(true);
                                Handler handler = (Handler) handlerField.get(localObject);
                                if (handler != null) {
                                    Field callbackField = Class.forName("android.os.Handler").getDeclaredField("mCallback");
                                    callbackField.setAccessible(true);
                                    callbackField.setAccessible(true);
                                    // The current callback, which may be null, is read first and
                                    // stored in the proxy before the proxy replaces it on the
                                    // handler.
                                    Handler.Callback localCallback = (Handler.Callback) callbackField.get(handler);
                                    HandlerCallbackProxy callbackProxy = new HandlerCallbackProxy();
                                    callbackProxy.callback = localCallback;
                                    callbackField.set(handler, callbackProxy);
                                }
                            }
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                    }
                }

                // Prime status is read once and copied into several static flags; a purchase that
                // Security records later updates ToastUtils.primeUser and showDialogFlag.
                boolean isPrimeUser = Themes.isPrimeUser(app);

                KKStoreTabHostActivity.showDialogFlag = isPrimeUser;

                wallpaper3dStoreMain.launchedFromApp = isPrimeUser;

                if (Utilities.IS_ARIES_LAUNCHER) {
                    AdMobBean.isAriesLauncher = true;
                }

                ThemeApplyActivity.sShowChangeShape = true;

                // The storage paths are initialised only while storagePath is null, so a later
                // start in the same process skips this call.
                if (KKStoreTabHostActivity.storagePath == null) {
                    KKStoreTabHostActivity.initStoragePaths(app);
                }

                // getExternalFilesDir returns null when external storage is unavailable, and every
                // DiyPaths field then keeps its previous value.
                File externalFilesDir = app.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    // The directory ends in '/', so names are appended directly. The live sticker
                    // entries add another '/', giving for example
                    // ".../renmeRia//diyLiveStickerZip/".
                    DiyPaths.renmeRiaDir = externalFilesDir.getPath() + "/.ThemePlay/wallpaper/renmeRia/";
                    DiyPaths.renmeRiaCfgPath = DiyPaths.renmeRiaDir + "renmeria_cfg_new";
                    DiyPaths.stickerCfgPath = DiyPaths.renmeRiaDir + "sticker_cfg";
                    DiyPaths.dynamicPicPath = DiyPaths.renmeRiaDir + "launcher_dynamic_pic";
                    DiyPaths.diyJsonPath = DiyPaths.renmeRiaDir + "diyJson";
                    DiyPaths.diyOriginalPath = DiyPaths.renmeRiaDir + "diyOriginal";
                    DiyPaths.renmeRiaPath = DiyPaths.renmeRiaDir + "renmeRia";
                    DiyPaths.renmeRiaStaticPath = DiyPaths.renmeRiaDir + "renmeRiaStatic";
                    DiyPaths.liveStickerZipPath = DiyPaths.renmeRiaDir + "/diyLiveStickerZip/";
                    DiyPaths.liveStickerUnzipPath = DiyPaths.renmeRiaDir + "/diyLiveStickerUnZip/";
                    DiyPaths.diyCropPath = DiyPaths.renmeRiaDir + "diyCrop";
                    DiyPaths.diyStickerPath = DiyPaths.renmeRiaDir + "diySticker";
                }

                // checks whether the bundled asset lists this package
                InputStream is = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                try {
                    is = app.getAssets().open("z");
                    inputStreamReader = new InputStreamReader(is, "UTF-8");
                    bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuffer buffer = new StringBuffer();
                    String nextLine = null;
                    for (nextLine = bufferedReader.readLine(); nextLine != null; nextLine = bufferedReader.readLine())
                        buffer.append(nextLine);

                    // Lines are joined with no separator, and the package name is matched with its
                    // dots removed. For example, com.zenviren.launcher becomes
                    // comnewdroidlauncher. A read failure leaves packageListed unchanged.
                    Action.packageListed = new String(buffer).contains(app.getPackageName().replace(".", ""));
                } catch (Exception e5) {
                } finally {
                    // Each stream is closed in its own try, so a close that throws does not stop
                    // the other two from being closed.
                    try {
                        if (is != null) is.close();
                    } catch (Exception localException2) {
                    }
                    try {
                        if (inputStreamReader != null) inputStreamReader.close();
                    } catch (Exception localException5) {
                    }
                    try {
                        if (bufferedReader != null) bufferedReader.close();
                    } catch (Exception localException6) {
                    }
                }

                Context applicationContext = app.getApplicationContext();
                // TextUtils.equals tolerates null. Only the exact value "Square" gives 12 preview
                // items, and any other value, null included, gives 4.
                String string = BitmapUtils.getString(applicationContext, "pref_folder_preview", R.string.folder_preview_default_value);
                FolderIcon.NUM_ITEMS_IN_PREVIEW = TextUtils.equals(string, "Square") ? 12 : 4;
                LauncherUtils.initColor(app.getApplicationContext());

                ToastUtils.primeUser = isPrimeUser;

                break;
            case 2:
                BaseContainerView.runPendingUpdate((BaseContainerView) target);
                return;
            // Every taskType other than 0, 1 and 2 ends up here, so target must be an IconCache.
            default:
                IconCache.runPendingCacheUpdate((IconCache) target);
                return;
        }
    }
}
