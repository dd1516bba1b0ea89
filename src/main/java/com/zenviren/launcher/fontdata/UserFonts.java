package com.zenviren.launcher.fontdata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The fonts the user can pick for labels: font files (.ttf, .otf) that installed packages ship in
 * their assets/fonts folder. ScanAvailablePkg looks for them on a worker thread and saves what it
 * finds; getSavedFonts reads the saved list back.
 */
public final class UserFonts {
    /** Saved fonts, each "package/fonts/file". */
    private static final String KEY_SAVED_FONTS = "pref_user_fonts";
    private static final String FONT_DIR = "fonts";

    /** Message codes (Message.arg1) of a scan. */
    public static final int MSG_PACKAGE = 1;
    public static final int MSG_COUNT = 2;
    public static final int MSG_FINISHED = 3;

    private static UserFonts sInstance;

    private volatile boolean mCancelled;

    /**
     * Progress of a scan, sent as Message.obj.
     */
    public static final class WorkerArgs {
        /** The package being scanned. */
        public String PkgName;
        /** Fonts found so far. */
        public int PkgCount;
        /** Whether the scan ran to its end and its result was saved. */
        public boolean isSave;
    }

    private UserFonts() {
    }

    public static synchronized UserFonts GetInstance() {
        if (sInstance == null) {
            sInstance = new UserFonts();
        }
        return sInstance;
    }

    /**
     * Scans every installed package on a worker thread. handler gets MSG_PACKAGE for each package,
     * MSG_COUNT after each font found and MSG_FINISHED at the end.
     */
    public void ScanAvailablePkg(Context context, final Handler handler) {
        final Context appContext = context.getApplicationContext();
        mCancelled = false;
        new Thread(() -> {
            PackageManager packageManager = appContext.getPackageManager();
            Set<String> found = new TreeSet<>();
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                if (mCancelled) {
                    break;
                }
                send(handler, MSG_PACKAGE, info.packageName, found.size(), false);
                try {
                    AssetManager assets = packageManager.getResourcesForApplication(info).getAssets();
                    String[] names = assets.list(FONT_DIR);
                    if (names == null) {
                        continue;
                    }
                    for (String name : names) {
                        String lower = name.toLowerCase();
                        if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                            found.add(info.packageName + "/" + FONT_DIR + "/" + name);
                            send(handler, MSG_COUNT, info.packageName, found.size(), false);
                        }
                    }
                } catch (PackageManager.NameNotFoundException | IOException e) {
                    // The package is gone or has no readable assets: nothing to take from it.
                }
            }
            boolean save = !mCancelled;
            if (save) {
                PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                        .putStringSet(KEY_SAVED_FONTS, new HashSet<>(found)).apply();
            }
            send(handler, MSG_FINISHED, null, found.size(), save);
        }, "UserFontsScan").start();
    }

    /**
     * Stops a running scan; its result is not saved.
     */
    public void cancelScan() {
        mCancelled = true;
    }

    /**
     * The fonts saved by the last finished scan, sorted, each "package/fonts/file".
     */
    public static List<String> getSavedFonts(Context context) {
        Set<String> saved = PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(KEY_SAVED_FONTS, new HashSet<String>());
        return new ArrayList<>(new TreeSet<>(saved));
    }

    private static void send(Handler handler, int code, String pkgName, int count, boolean isSave) {
        WorkerArgs args = new WorkerArgs();
        args.PkgName = pkgName;
        args.PkgCount = count;
        args.isSave = isSave;
        Message message = handler.obtainMessage();
        message.arg1 = code;
        message.obj = args;
        handler.sendMessage(message);
    }
}
