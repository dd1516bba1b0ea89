package app.imageselector.holder;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.picker.ViewOnlyPreviewActivity;

import app.wallpaper.listener.IntentProvider;

/**
 * Opens the preview from which a chosen wallpaper can be set: the system's live wallpaper preview
 * for a live wallpaper, ViewOnlyPreviewActivity (with its "Set wallpaper" button) for an image.
 */
public final class PreviewIntentFactory implements IntentProvider {

    @Override
    public Intent createIntent(Context context, WallpaperInfo wallpaperInfo) {
        android.app.WallpaperInfo live = wallpaperInfo.l();
        if (live != null) {
            return new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, live.getComponent());
        }
        return new Intent(context, ViewOnlyPreviewActivity.class)
                .putExtra(PreviewFragment.ARG_WALLPAPER_INFO, wallpaperInfo);
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }
}
