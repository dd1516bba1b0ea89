/*
 * Contract for building an Intent that acts on a given WallpaperInfo, plus a check of whether a
 * context supports it.
 */
package app.wallpaper.listener;

import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.model.WallpaperInfo;

public interface IntentProvider {
    Intent createIntent(Context context, WallpaperInfo wallpaper);
    boolean isSupported(Context context);
}
