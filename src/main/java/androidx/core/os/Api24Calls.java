package androidx.core.os;

import android.app.WallpaperManager;
import android.os.LocaleList;

import java.io.IOException;
import java.util.Locale;

/**
 * Framework calls that exist only from API 24 on, kept apart from their callers.
 */
public final class Api24Calls {

    private Api24Calls() {
    }

    /**
     * The first (preferred) locale of the list.
     */
    public static Locale firstLocale(LocaleList locales) {
        return locales.get(0);
    }

    /**
     * Clears the lock-screen wallpaper, so the lock screen shows the home wallpaper again.
     */
    public static void clearLockWallpaper(WallpaperManager manager) throws IOException {
        manager.clear(WallpaperManager.FLAG_LOCK);
    }
}
