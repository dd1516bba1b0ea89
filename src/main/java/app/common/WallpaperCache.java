package app.common;

import com.android.wallpaper.model.LiveWallpaperInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the picker's model of a live wallpaper the system reports, keeping one per wallpaper
 * service so repeated loads of the current wallpaper hand out the same object.
 */
public final class WallpaperCache {

    private final Map<String, LiveWallpaperInfo> cache = new HashMap<>();

    public synchronized LiveWallpaperInfo getLiveWallpaperInfo(android.app.WallpaperInfo info) {
        String key = info.getComponent().flattenToString();
        LiveWallpaperInfo wallpaper = cache.get(key);
        if (wallpaper == null) {
            wallpaper = new LiveWallpaperInfo(info);
            cache.put(key, wallpaper);
        }
        return wallpaper;
    }
}
