package com.android.wallpaper.module;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;

import com.android.wallpaper.model.WallpaperInfo;

import java.util.Optional;

import app.coroutine.WallpaperPrefs;
import asset.AssetDecoder;
import androidx.fragment.app.FragmentManager;
import app.imageselector.holder.WallpaperApplyDialog;

/**
 * Sets the wallpaper the user chose in a preview screen. While the image is cropped and written
 * the screen orientation is held where it is, so the activity is not recreated halfway; it is
 * released again when the set succeeds or fails.
 */
public final class ThemeClickListener {

    public final CacheHelper persister;
    public final WallpaperPrefs preferences;
    /** Whether the caller set a live wallpaper's static preview, as opposed to a picked image. */
    public final boolean previewOnly;

    /** The orientation the activity asked for before the set began; empty when none is held. */
    public Optional<Integer> pendingOrientation = Optional.empty();

    /**
     * @param logger the usage logger of the caller; the setter does not log, so it may be null
     */
    public ThemeClickListener(CacheHelper persister, WallpaperPrefs preferences, Object logger,
                              boolean previewOnly) {
        this.persister = persister;
        this.preferences = preferences;
        this.previewOnly = previewOnly;
    }

    /**
     * Crops asset to cropRect (measured on the image scaled by scale) and sets it for which, one
     * of CacheHelper's destinations. callback, which may be null, hears the result after this
     * setter has restored the orientation.
     */
    public void cropAndSetWallpaper(Activity activity, WallpaperInfo wallpaperInfo, AssetDecoder asset, int which,
                                    float scale, Rect cropRect, ResultCallback callback) {
        holdOrientation(activity);
        WallpaperApplyCallback applyCallback = new WallpaperApplyCallback();
        applyCallback.wallpaperInfo = wallpaperInfo;
        applyCallback.activity = activity;
        applyCallback.handler = this;
        applyCallback.callback = callback;
        persister.setIndividualWallpaper(activity, wallpaperInfo, asset, cropRect, scale, which, applyCallback);
    }

    /** The set succeeded: the preview is done with and the orientation is released. */
    public void onWallpaperApplied(WallpaperInfo wallpaperInfo, Activity activity) {
        persister.selectedWallpaper = null;
        pendingOrientation.ifPresent(new OrientationConsumer(this, activity));
    }

    /** The set failed: the orientation is released so the user can try again. */
    public void onWallpaperApplyError(Throwable throwable, Activity activity) {
        pendingOrientation.ifPresent(new OrientationConsumer(this, activity));
    }

    /** Locks the activity in its current orientation and remembers what it had asked for. */
    private void holdOrientation(Activity activity) {
        pendingOrientation = Optional.of(activity.getRequestedOrientation());
        int current = activity.getResources().getConfiguration().orientation;
        activity.setRequestedOrientation(current == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Asks where the wallpaper goes (WallpaperApplyDialog, shown in fragmentManager) and hands the
     * choice to listener. A live wallpaper cannot be set on the lock screen alone, so that choice
     * is left out for it.
     */
    public void onApplyClicked(Activity activity, FragmentManager fragmentManager,
                               WallpaperApplyDialog.Listener listener, boolean isLiveWallpaper) {
        WallpaperApplyDialog dialog = new WallpaperApplyDialog();
        dialog.lockAvailable = !isLiveWallpaper;
        dialog.mWallpaperApplyCallback = listener;
        dialog.show(fragmentManager, "set_wallpaper_dialog");
    }
}
