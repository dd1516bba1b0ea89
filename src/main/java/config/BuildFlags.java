package config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Build-type switches, platform-level checks and a few small helpers shared across the app. This
 * is a release build: the debug switches are off.
 */
public final class BuildFlags {

    private static final boolean DEBUG = false;

    /** This build is the phone build. */
    public static final boolean isTablet = false;

    /** This build is the Google Play release. */
    public static final boolean isGoogleReleaseBuild = true;

    /** When set, the new-style launcher hides the 3D wallpaper. Off in this build. */
    public static final boolean disableWallpaper3D = false;

    /**
     * When set, a 3D wallpaper counts as active from the in-process service flag alone. Off in
     * this build, so the system's current live wallpaper is checked.
     */
    public static final boolean useRunningFlag = false;

    /** When set, the blurred backdrop always uses the stored blur image. Off in this build. */
    public static final boolean useStoredBlur = false;

    /** The photo picker flow of the photo frame screens is on in this build. */
    public static final boolean photoPickerEnabled = true;

    /** When set, LauncherApplication works out lowMemory from the device's total RAM. */
    public static final boolean checkMemory = true;

    /** Total RAM in bytes, filled in by LauncherApplication; 0 until then. */
    public static long totalMemory;

    /** Set by LauncherApplication on devices with little RAM. */
    public static boolean lowMemory;

    /** ScriptIntrinsicBlur is available from API 17. */
    public static final boolean blurSupported = Build.VERSION.SDK_INT >= 17;

    /** Display.getRealMetrics is available from API 17. */
    public static final boolean useRealMetrics = Build.VERSION.SDK_INT >= 17;

    /** Android 13 (API 33) or later. */
    public static final boolean isAtLeastT = Build.VERSION.SDK_INT >= 33;

    /** Window.setStatusBarColor and setNavigationBarColor are available from API 21. */
    public static final boolean canColorSystemBars = Build.VERSION.SDK_INT >= 21;

    private BuildFlags() {
    }

    /** Off in this release build. */
    public static boolean isDebugBuild() {
        return DEBUG;
    }

    /** Returns false instead of throwing when no activity can take the intent. */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Lays the content out behind a transparent status bar. */
    public static void setTransparentStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Lays the content out behind a transparent navigation bar. */
    public static void setTransparentNavigationBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
