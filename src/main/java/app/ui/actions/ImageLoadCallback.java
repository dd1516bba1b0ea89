package app.ui.actions;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.ColorSelectionListener;
import com.android.wallpaper.module.CurrentWallpaperLoader;
import com.android.wallpaper.module.WallpaperSelectionListener;

import app.asset.AssetLoadCallback;
import app.wallpaper.listener.RotationState;
import com.zenviren.launcher.R;

/**
 * Callback of a wallpaper load, for several callers chosen by kind. Kind 1 (owner a
 * CurrentWallpaperLoader, target a WallpaperSelectionListener) turns what a refresh read about
 * the current wallpapers into the picker's models, keeps them on the loader and passes them on.
 * Kind 4 (owner the recommended-wallpapers section, target the ImageView of its full preview)
 * hears that the full image is loaded and hides the screen's loading indicator.
 */
public final class ImageLoadCallback implements ColorSelectionListener, AssetLoadCallback {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ImageLoadCallback(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Kind 1: the home wallpaper goes to the listener as the first wallpaper, the lock screen's own
     * static wallpaper (null when it shares the home one or is live) as the second, and the
     * presentation mode as the number.
     */
    @Override
    public void onColorSelected(RotationState home, RotationState lock, int presentationMode) {
        CurrentWallpaperLoader loader = (CurrentWallpaperLoader) owner;
        WallpaperInfo homeWallpaper;
        if (home.wallpaperComponent != null) {
            homeWallpaper = loader.cache.getLiveWallpaperInfo(home.wallpaperComponent);
        } else {
            homeWallpaper = new CurrentWallpaperInfoVN(home.attributions, home.actionUrl, home.collectionId,
                    WallpaperManager.FLAG_SYSTEM);
        }
        CurrentWallpaperInfoVN lockWallpaper = null;
        if (lock != null && lock.wallpaperComponent == null) {
            lockWallpaper = new CurrentWallpaperInfoVN(lock.attributions, lock.actionUrl, lock.collectionId,
                    WallpaperManager.FLAG_LOCK);
        }
        synchronized (loader) {
            loader.currentWallpaper = homeWallpaper;
            loader.currentInfo = lockWallpaper;
            loader.currentState = presentationMode;
        }
        ((WallpaperSelectionListener) target).onWallpaperSelected(homeWallpaper, lockWallpaper, presentationMode);
    }

    /** Kind 4: the indicator goes whether or not the image could be loaded. */
    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        View progress = ((View) target).getRootView().findViewById(R.id.loading_indicator);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
