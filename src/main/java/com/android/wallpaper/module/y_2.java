package com.android.wallpaper.module;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;
import shapes.ShapeMode;
import app.core.PrefsManager;

/**
 * Small shared helpers of the picker module: the injector, toasts, the kids-zone countdown text and default,
 * the region code and the saved video wallpaper.
 */
public final class y_2 {

    /**
     * The picker's injector, set once at start-up (LauncherApplication); null until then.
     */
    public static PickerInjector a_5;

    private y_2() {
    }

    /**
     * The injector set in a_5, or null when none was set.
     */
    public static PickerInjector m() {
        return a_5;
    }

    /**
     * A toast with text shown for duration (Toast.LENGTH_SHORT or LENGTH_LONG); not yet shown.
     */
    public static Toast w(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Same as w with the duration given first.
     */
    public static Toast v(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Milliseconds as "HH:mm:ss", e.g. 1800000 gives "00:30:00". Negative values count as 0.
     */
    public static String F(int millis) {
        long totalSeconds = Math.max(0, millis) / 1000L;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Hours and minutes in milliseconds, e.g. G(0, 30) is 1800000 (the default kids-zone time).
     */
    public static int G(int hours, int minutes) {
        return (hours * 60 + minutes) * 60 * 1000;
    }

    /**
     * The country code of the context's current locale, e.g. "CN"; empty when the locale has
     * none.
     */
    public static String i(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Stores the name of the video wallpaper (default preferences, "video_name").
     */
    public static void C(Context context, String name) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("video_name", name).apply();
    }

    /**
     * Stores the video wallpaper's file path where VideoWallpaperService reads it ("video_path" in
     * the multi-process "video_path_name" file).
     */
    public static void D(Context context, String path) {
        context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS).edit()
                .putString("video_path", path).apply();
    }


    /**
     * How the icon-shape setting fits icons to the shape: STANDARD (fill the shape) when the shape
     * covers all apps ("icon_shape_fill_all"), else ALTERNATE (keep the whole icon on a shaped
     * backdrop).
     */
    public static ShapeMode l(Context context) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        boolean fillAll = prefs.getBoolean(PrefsManager.getPrefsName(context), "icon_shape_fill_all", true);
        return fillAll ? ShapeMode.STANDARD : ShapeMode.ALTERNATE;
    }
}
