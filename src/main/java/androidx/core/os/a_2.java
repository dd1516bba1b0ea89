package androidx.core.os;

import android.app.WallpaperManager;
import android.os.LocaleList;

import java.io.IOException;
import java.util.Locale;

/**
 * Framework calls that exist only from API 24 on, kept apart from their callers.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * The first (preferred) locale of the list.
     */
    public static Locale m(LocaleList locales) {
        return locales.get(0);
    }

    /**
     * Clears the lock-screen wallpaper, so the lock screen shows the home wallpaper again.
     */
    public static void p(WallpaperManager manager) throws IOException {
        manager.clear(WallpaperManager.FLAG_LOCK);
    }
}
