package app.coroutine;

import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.android.wallpaper.util.WallpaperColorWrap;

import java.util.Arrays;
import java.util.List;

/**
 * The wallpaper picker's preferences. Two files: prefs ("wallpaper") holds what describes the
 * current wallpaper (presentation mode, home wallpaper action and collection, attributions);
 * preferences ("wallpaper-no-backup") holds device-local state that must not be restored on
 * another device (daily rotation status and counters, cached preview colours).
 */
public final class WallpaperPrefs {

    private static final String PREFS_NAME = "wallpaper";
    private static final String NO_BACKUP_PREFS_NAME = "wallpaper-no-backup";

    private static final String KEY_PREVIEW_WALLPAPER_COLOR_ID = "preview_wallpaper_color_id";
    private static final String KEY_HOME_WALLPAPER_ATTRIB_1 = "home_wallpaper_attribution_line_1";
    private static final String KEY_HOME_WALLPAPER_ATTRIB_2 = "home_wallpaper_attribution_line_2";
    private static final String KEY_HOME_WALLPAPER_ATTRIB_3 = "home_wallpaper_attribution_line_3";

    public final Context context;
    /** The backed-up file, "wallpaper". */
    public final SharedPreferences prefs;
    /** The device-local file, "wallpaper-no-backup". */
    public final SharedPreferences preferences;

    /**
     * @param slot which injector slot asked for it (3 for the main helper, 2 for the secondary
     *             one); both read and write the same two files
     */
    public WallpaperPrefs(Context context, int slot) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.preferences = context.getSharedPreferences(NO_BACKUP_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The colours cached for a wallpaper, stored under "preview_wallpaper_color_id" + key as
     * "primary[,secondary[,tertiary]]" ARGB integers. Null when nothing is cached, when the entry
     * is malformed, or below Android 8.1, which has no WallpaperColors.
     */
    public WallpaperColorWrap getColors(String key) {
        String value = preferences.getString(KEY_PREVIEW_WALLPAPER_COLOR_ID + key, null);
        if (TextUtils.isEmpty(value) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            Color primary = Color.valueOf(Integer.parseInt(parts[0].trim()));
            Color secondary = parts.length >= 2 ? Color.valueOf(Integer.parseInt(parts[1].trim())) : null;
            Color tertiary = parts.length >= 3 ? Color.valueOf(Integer.parseInt(parts[2].trim())) : null;
            return new WallpaperColorWrap(new WallpaperColors(primary, secondary, tertiary));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The home wallpaper's three attribution lines (title, author, source), each null when not
     * stored.
     */
    public List<String> getWallpaperList() {
        return Arrays.asList(
                prefs.getString(KEY_HOME_WALLPAPER_ATTRIB_1, null),
                prefs.getString(KEY_HOME_WALLPAPER_ATTRIB_2, null),
                prefs.getString(KEY_HOME_WALLPAPER_ATTRIB_3, null));
    }

    /**
     * Caches colors for a wallpaper under "preview_wallpaper_color_id" + key, in the format
     * getColors reads. Below Android 8.1 nothing is stored.
     */
    public void storeColors(String key, WallpaperColorWrap colors) {
        if (colors == null || colors.a_5 == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return;
        }
        WallpaperColors wallpaperColors = colors.a_5;
        StringBuilder value = new StringBuilder().append(wallpaperColors.getPrimaryColor().toArgb());
        if (wallpaperColors.getSecondaryColor() != null) {
            value.append(',').append(wallpaperColors.getSecondaryColor().toArgb());
            if (wallpaperColors.getTertiaryColor() != null) {
                value.append(',').append(wallpaperColors.getTertiaryColor().toArgb());
            }
        }
        preferences.edit().putString(KEY_PREVIEW_WALLPAPER_COLOR_ID + key, value.toString()).apply();
    }


    /**
     * Whether themed icons are on in the launcher's applied setting (not the picker's preview), as
     * the picker last stored it when applying (DeferredAction kind 4).
     */
    public boolean isEnabled() {
        return preferences.getBoolean("themepicker_themed_icon_enabled", false);
    }
}
