package com.zenviren.launcher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;

/**
 * App-level helpers: the stored prime (purchase) state, the premium screen, internal shortcut
 * intents, theme folders, wallpapers from resources and a few system screens.
 */
public final class Themes {

    /**
     * Default-preference keys of the purchase state that the billing code records
     * (billing.Security: setPruchased, setSubscribed). Only a purchase or subscription it records
     * makes a user prime.
     */
    private static final String KEY_PURCHASED = "is_purchased";
    private static final String KEY_SUBSCRIBED = "is_subscribed";

    /** When the premium screen was last shown by showPremiumDialog, in ms. */
    private static final String KEY_PRIME_AD_SHOWN = "pref_prime_ad_show_time";
    /** The premium screen is offered at most once in this time. */
    private static final long PRIME_AD_INTERVAL = 12 * 60 * 60 * 1000L;

    /** Intent action of the app's premium screen (PrimeActivity). */
    private static final String ACTION_PRIME = "PrimeActivity";

    /** This app's package; its app-specific external folder holds the downloaded themes. */
    private static final String APP_PACKAGE = "com.zenviren.launcher";
    private static final String THEME_DIR = ".ThemePlay/";

    private Themes() {
    }

    /**
     * Whether the user owns the one-time prime product or a prime subscription, as recorded by the
     * billing code. False until such a purchase is recorded.
     */
    public static boolean isPrimeUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_PURCHASED, false) || prefs.getBoolean(KEY_SUBSCRIBED, false);
    }

    /**
     * Whether the premium screen may be offered now: it was never offered by showPremiumDialog, or
     * the last time is at least 12 hours ago.
     */
    public static boolean checkPrimeAdShow(Context context) {
        long last = PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_PRIME_AD_SHOWN, -1L);
        long now = System.currentTimeMillis();
        return last < 0 || now - last >= PRIME_AD_INTERVAL;
    }

    /**
     * Offers the premium screen to a user who is not prime, at most once every 12 hours (callers
     * invoke this from onResume and onCreate). The screen is started once decorView has been laid
     * out, so the calling activity finishes its own start first. Nothing happens for prime users
     * or when the premium screen cannot be started.
     */
    public static void showPremiumDialog(final Activity activity, ViewGroup decorView) {
        if (isPrimeUser(activity) || !checkPrimeAdShow(activity)) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong(KEY_PRIME_AD_SHOWN, System.currentTimeMillis()).apply();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                Intent intent = new Intent(ACTION_PRIME);
                intent.setPackage(activity.getPackageName());
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // No premium screen available: nothing is shown.
                }
            }
        };
        if (decorView != null) {
            decorView.post(start);
        } else {
            start.run();
        }
    }

    /**
     * Whether this install is an update of an earlier install: the package has been updated since
     * it was first installed. False for a fresh install or when the package info is unavailable.
     */
    public static boolean isOldUser(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime > info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** This app's version code, 0 when the package info is unavailable. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * An internal shortcut intent whose data is "pkg://name": the scheme names the app that owns
     * the shortcut and the host names the function, which is how the toolbox and the workspace
     * read it back.
     */
    public static Intent getIntentURI(String pkg, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pkg + "://" + name));
        return intent;
    }

    /** An intent that starts the given activity of another app in a new task. */
    public static Intent getIntent(String pkg, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(pkg, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * The folder of downloaded themes in this app's external files directory, ending in '/'
     * (".../Android/data/com.zenviren.launcher/files/.ThemePlay/").
     */
    public static String getThemePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + APP_PACKAGE
                + "/files/" + THEME_DIR;
    }

    /** The shared-storage theme folder used by older versions, ending in '/' (".../.ThemePlay/"). */
    public static String getSDCardThemePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + THEME_DIR;
    }

    /**
     * Sets the system wallpaper from drawable resId of res (res may belong to a theme package).
     * The image is scaled to cover the screen and centre-cropped to it. Returns the wallpaper size
     * used (screen width and height in pixels, portrait), or null when the image cannot be decoded
     * or the wallpaper cannot be set.
     */
    public static PointF setWallpaperByResId(Context context, Resources res, int resId) {
        Bitmap source;
        try {
            source = BitmapFactory.decodeResource(res, resId);
        } catch (OutOfMemoryError | Resources.NotFoundException e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        int height = Math.max(dm.widthPixels, dm.heightPixels);
        if (width <= 0 || height <= 0) {
            width = source.getWidth();
            height = source.getHeight();
        }

        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int scaledW = Math.max(width, Math.round(source.getWidth() * scale));
        int scaledH = Math.max(height, Math.round(source.getHeight() * scale));
        Bitmap wallpaper = source;
        try {
            if (scaledW != source.getWidth() || scaledH != source.getHeight()) {
                wallpaper = Bitmap.createScaledBitmap(source, scaledW, scaledH, true);
            }
            if (scaledW != width || scaledH != height) {
                wallpaper = Bitmap.createBitmap(wallpaper, (scaledW - width) / 2, (scaledH - height) / 2,
                        width, height);
            }
            WallpaperManager manager = WallpaperManager.getInstance(context);
            manager.suggestDesiredDimensions(width, height);
            manager.setBitmap(wallpaper);
        } catch (IOException | OutOfMemoryError | RuntimeException e) {
            return null;
        }
        return new PointF(width, height);
    }

    /** Opens the system battery usage screen, or the battery saver settings where there is none. */
    public static void startSysBattery(Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent fallback = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(fallback);
            } catch (Exception ignored) {
                // No battery screen on this device.
            }
        }
    }

    /** The colour that theme attribute attr resolves to in context's theme, 0 when unset. */
    public static int getAttrColor(int attr, Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[] {attr});
        try {
            return ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }
}
