package storage;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Tells which wallpapers the system has set: a static image on the home screen, and a lock
 * screen wallpaper of its own. One instance per process, from the injector.
 */
public final class AppStorage {

    /** True when the home screen shows a static image rather than a live wallpaper. */
    public boolean isHomeStaticWallpaperSet(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager.getWallpaperInfo() != null) {
            return false;
        }
        try (ParcelFileDescriptor file = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            return file != null;
        } catch (IOException | RuntimeException ex) {
            return false;
        }
    }

    /** True when the lock screen has a wallpaper apart from the home screen's. */
    public boolean isLockWallpaperSet(Context context) {
        return WallpaperManager.getInstance(context).getWallpaperId(WallpaperManager.FLAG_LOCK) > 0;
    }
}
