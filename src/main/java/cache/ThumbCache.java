package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.progress.ProgressCallback;

/**
 * Download progress listeners of the images being loaded, by image URL: the DIY editor's wallpaper
 * list and the store's wallpaper preview put one here when a download starts.
 */
public final class ThumbCache {
    public static final Map<String, ProgressCallback> cache = new ConcurrentHashMap<>();

    private ThumbCache() {
    }
}
