package com.zenviren.launcher.compat;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * The lock screen's own static wallpaper (Android 7 and later), read from its file.
 */
public final class LockWallpaperCompat {
    private LockWallpaperCompat() {
    }

    /**
     * The lock-screen wallpaper as a drawable; null when the lock screen shows the home wallpaper,
     * shows a live wallpaper, or its file cannot be read.
     */
    public static Drawable getLockDrawable(WallpaperManager wallpaperManager) {
        ParcelFileDescriptor file = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK);
        if (file == null) {
            return null;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
        } finally {
            try {
                file.close();
            } catch (IOException ignored) {
                // Read already; nothing to release further.
            }
        }
    }
}
