package util;

import android.content.Context;

/**
 * The picker's per-process theme helper, made once by the injector
 * (WallpaperComponents.getThemeHelper) from the application context.
 */
public final class ThemeHelper {
    public final Context context;

    public ThemeHelper(Context context) {
        this.context = context;
    }
}
