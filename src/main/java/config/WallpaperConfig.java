package config;

import android.content.Context;

import app.coroutine.WallpaperPrefs;

import com.android.billingclient.api.n0_2;
import com.android.wallpaper.module.PickerInjector;

/**
 * The wallpaper picker's injector for this launcher (set in y_2.a_5 by LauncherApplication). Each
 * helper is created on first request from the application context and then shared.
 */
public final class WallpaperConfig implements PickerInjector {

    /** Base address of the remote wallpaper resources; set by LauncherApplication. */
    public static String baseUrl;

    private WallpaperPrefs preferences;
    private n0_2 eventLogger;

    @Override
    public synchronized WallpaperPrefs c(Context context) {
        if (preferences == null) {
            preferences = new WallpaperPrefs(context.getApplicationContext(), 3);
        }
        return preferences;
    }

    /**
     * The user-event logger. Its callers (daily rotation check, preview clicks) only require it
     * to exist; it records nothing.
     */
    @Override
    public synchronized n0_2 e(Context context) {
        if (eventLogger == null) {
            eventLogger = new n0_2(0);
        }
        return eventLogger;
    }
}
