/*
 * Builds the intent that opens a wallpaper in ViewOnlyPreviewActivity and reports whether
 * BIND_WALLPAPER has been granted.
 */
package app.imageselector.holder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.picker.ViewOnlyPreviewActivity;

import app.wallpaper.listener.IntentProvider;

/** @noinspection ALL */
public final class ViewOnlyPreviewIntentFactory implements IntentProvider {
    /**
     * When false, which is its default, the view_as_home extra is left out and viewAsHome is
     * ignored.
     */
    public boolean useHomeView;
    public boolean viewAsHome;

    @Override
    public final Intent createIntent(Context context, WallpaperInfo wallpaperInfo) {
        if (useHomeView) {
            boolean z = this.viewAsHome;
            // Both branches carry the wallpaper info; only this one adds the home-view flag.
            return new Intent(context, ViewOnlyPreviewActivity.class).putExtra("com.android.wallpaper.picker.wallpaper_info", wallpaperInfo).putExtra("com.android.wallpaper.picker.view_as_home", z);
        } else {
            return new Intent(context, ViewOnlyPreviewActivity.class).putExtra("com.android.wallpaper.picker.wallpaper_info", wallpaperInfo);
        }
    }

    @Override
    public final boolean isSupported(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED, so this returns true only when the permission is
        // held.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BIND_WALLPAPER) == 0;
    }
}
