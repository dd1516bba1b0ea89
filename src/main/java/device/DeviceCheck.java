package device;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;

import wallpaper.WallpaperUtil;

/**
 * Platform-level checks and small device helpers: network state, installed packages, the store,
 * status bar and screen sizes, and setting a wallpaper from a resource.
 */
public final class DeviceCheck {

    /** Set once the tall-screen check has run; see tallScreen. */
    public static boolean initialized;

    /** True when the long side of the real display is at least 1.97 times the short side. */
    public static boolean tallScreen;

    /**
     * Build flag: when set, back finishes the theme store's Mine tab directly instead of going
     * through the default back handling. Off in this build.
     */
    public static final boolean enabled = false;

    /** StateListDrawable.getStateDrawable is public API from API 29. */
    public static final boolean supported = Build.VERSION.SDK_INT >= 29;

    /** View.setNestedScrollingEnabled is available from API 21. */
    public static final boolean nestedScrollDisabled = Build.VERSION.SDK_INT >= 21;

    /** Screen size in portrait from initDisplayMetrics; 0 until it runs. */
    private static int sScreenWidth;
    private static int sScreenHeight;

    /** Status bar height from preload; -1 until it runs. */
    private static int sStatusBarHeight = -1;

    private DeviceCheck() {
    }

    /**
     * Separate home and lock screen wallpapers, and the four-argument
     * WallpaperManager.setStream, exist from API 24: the device can pick home or lock screen.
     */
    public static boolean isReflectionSupported() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** Rounds to the nearest pixel using the context's display density. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system uninstall screen for the package. */
    public static void requestUninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        canResolve(context, intent);
    }

    /**
     * Starts the intent and returns whether some activity took it. Starting is tried directly
     * rather than resolved first, since package visibility can hide a handler from
     * resolveActivity. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean canResolve(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens the package's page in the Play Store app, or on the web when the app is missing. */
    public static void openStore(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.setPackage("com.android.vending");
        if (!canResolve(context, market)) {
            canResolve(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Uses the value cached by preload when there is one. */
    public static int getStatusBarHeight(Context context) {
        if (sStatusBarHeight >= 0) {
            return sStatusBarHeight;
        }
        return readStatusBarHeight(context.getResources());
    }

    /** Caches the status bar height for getStatusBarHeight. */
    public static void preload(Resources res) {
        sStatusBarHeight = readStatusBarHeight(res);
    }

    /** Caches the screen size, in portrait, that setWallpaper scales to. */
    public static void initDisplayMetrics(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        sScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        sScreenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes the drawable resource, scales it to cover the screen and sets it as the home and
     * lock screen wallpaper. An undecodable resource changes nothing; a failure is logged.
     */
    public static void setWallpaper(Context context, Resources res, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap == null) {
            return;
        }
        if (sScreenWidth == 0 || sScreenHeight == 0) {
            initDisplayMetrics(res);
        }
        Bitmap scaled = WallpaperUtil.scaleBitmap(bitmap, new PointF(sScreenWidth, sScreenHeight));
        try {
            WallpaperManager.getInstance(context.getApplicationContext()).setBitmap(scaled);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static int readStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
