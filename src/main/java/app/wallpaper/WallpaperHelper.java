/*
 * Lazily creates one shared wallpaper setter, choosing the reflective subclass when DeviceCheck
 * reports reflection support and this base class otherwise; both write through the platform
 * WallpaperManager.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import device.DeviceCheck;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class WallpaperHelper {
    public static WallpaperHelper instance;
    public static final Object lock = new Object();
    public final WallpaperManager wallpaperManager;

    public static WallpaperHelper getInstance(Context context) {
        WallpaperHelper wallpaperHelper;
        // The lock stops concurrent first calls from building two instances; later calls just
        // return the stored one.
        synchronized (WallpaperHelper.lock) {
            if (WallpaperHelper.instance == null) {
                WallpaperHelper.instance = DeviceCheck.isReflectionSupported() ?
                        new WallpaperSetterReflect(context.getApplicationContext()) : new WallpaperHelper(context.getApplicationContext());
            }
            wallpaperHelper = WallpaperHelper.instance;
        }
        return wallpaperHelper;
    }

    public WallpaperHelper(Context appContext) {
        this.wallpaperManager = WallpaperManager.getInstance(appContext.getApplicationContext());
    }


    /**
     * The flags argument is ignored here; only the subclass passes it on.
     */
    public void setStream(ByteArrayInputStream byteArrayInputStream, int i) throws IOException {
        this.wallpaperManager.setStream(byteArrayInputStream);
    }

}
