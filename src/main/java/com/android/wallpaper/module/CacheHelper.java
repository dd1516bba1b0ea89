package com.android.wallpaper.module;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.android.billingclient.api.e;
import com.android.wallpaper.model.WallpaperInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.coroutine.WallpaperPrefs;
import asset.AssetDecoder;

/**
 * Writes wallpapers to the system: one picked in the picker (cropped or whole, to the home screen,
 * the lock screen or both) and the image of the daily rotation. It also remembers the wallpaper
 * that the picker is previewing. One instance per process, from
 * {@link WallpaperComponents#getCacheHelper(Context)}.
 */
public final class CacheHelper {

    private static final String TAG = "WallpaperPersister";

    /** Destinations of a set request, as the destination dialog numbers them. */
    public static final int DEST_HOME_SCREEN = 0;
    public static final int DEST_LOCK_SCREEN = 1;
    public static final int DEST_BOTH = 2;

    public final Context context;
    public final WallpaperManager wallpaperManager;
    public final WallpaperPrefs prefs;

    /** The wallpaper shown in the preview screen, kept so the screens after it can apply it. */
    public WallpaperInfo selectedWallpaper;

    public CacheHelper(Context context) {
        this.context = context.getApplicationContext();
        this.wallpaperManager = WallpaperManager.getInstance(this.context);
        this.prefs = FileCloser.getInjector().getPreferenceHelper(this.context);
    }

    /**
     * Sets wallpaper's full image for destination. With a cropRect the image is first cropped to it
     * (cropRect and scale as the preview measured them); without one it is decoded at screen size.
     * callback hears the result on the main thread.
     */
    public void setIndividualWallpaper(Activity activity, WallpaperInfo wallpaper, AssetDecoder asset,
                                       Rect cropRect, float scale, int destination,
                                       WallpaperApplyCallback callback) {
        if (cropRect == null) {
            Point screen = e.s().u(activity.getWindowManager().getDefaultDisplay());
            asset.decodeBitmap(screen.x, screen.y,
                    new WallpaperBitmapCallback(destination, wallpaper, this, callback));
            return;
        }
        ((WallpaperComponents) FileCloser.getInjector()).getSettingsStore().cropBitmap(asset, scale, cropRect,
                false, new WallpaperBitmapHandler(destination, wallpaper, this, callback));
    }

    /**
     * Sets bitmap as the wallpaper of destination; a home screen wallpaper ends the daily
     * rotation. Runs off the main thread (see ApplyWallpaperTask); false when the system refused
     * the image.
     */
    public boolean applyBitmap(WallpaperInfo wallpaper, Bitmap bitmap, int destination) {
        try {
            if (wallpaperManager.setBitmap(bitmap, null, true, whichFor(destination)) <= 0) {
                return false;
            }
        } catch (IOException | RuntimeException ex) {
            Log.e(TAG, "Unable to set wallpaper", ex);
            return false;
        }
        onApplied(destination);
        return true;
    }

    /** As applyBitmap, for an image read from stream (the caller closes it). */
    public boolean applyStream(WallpaperInfo wallpaper, InputStream stream, int destination) {
        try {
            if (wallpaperManager.setStream(stream, null, true, whichFor(destination)) <= 0) {
                return false;
            }
        } catch (IOException | RuntimeException ex) {
            Log.e(TAG, "Unable to set wallpaper", ex);
            return false;
        }
        onApplied(destination);
        return true;
    }

    /** WallpaperManager's flags for one of the destinations. */
    private static int whichFor(int destination) {
        if (destination == DEST_HOME_SCREEN) {
            return WallpaperManager.FLAG_SYSTEM;
        } else if (destination == DEST_LOCK_SCREEN) {
            return WallpaperManager.FLAG_LOCK;
        }
        return WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
    }

    private void onApplied(int destination) {
        if (destination != DEST_LOCK_SCREEN) {
            // A wallpaper set by hand ends the daily rotation.
            ((SharedPreferences) prefs.prefs).edit()
                    .putInt("wallpaper_presentation_mode", 1)
                    .remove("home_wallpaper_collection_id")
                    .apply();
        }
    }

    /**
     * Sets bitmap as the home (and, with no separate lock wallpaper, lock) wallpaper of the daily
     * rotation and stores what describes it: its attribution lines, the action shown for it
     * (label and icon resources, by name, and the url it opens) and its collection. False when
     * the system refused the image.
     */
    public boolean setStaticWallpaper(Bitmap bitmap, List attributions, int actionLabelRes,
                                      int actionIconRes, String actionUrl, String collectionId) {
        try {
            int which = WallpaperManager.FLAG_SYSTEM;
            if (wallpaperManager.getWallpaperId(WallpaperManager.FLAG_LOCK) < 0) {
                which |= WallpaperManager.FLAG_LOCK;
            }
            if (wallpaperManager.setBitmap(bitmap, null, true, which) <= 0) {
                return false;
            }
        } catch (IOException | RuntimeException ex) {
            Log.e(TAG, "Unable to set rotating wallpaper", ex);
            return false;
        }
        SharedPreferences.Editor editor = ((SharedPreferences) prefs.prefs).edit();
        for (int i = 0; i < 3; i++) {
            String key = "home_wallpaper_attribution_line_" + (i + 1);
            if (attributions != null && i < attributions.size()) {
                editor.putString(key, (String) attributions.get(i));
            } else {
                editor.remove(key);
            }
        }
        editor.putString("home_wallpaper_action_label", resourceName(actionLabelRes))
                .putString("home_wallpaper_action_icon", resourceName(actionIconRes))
                .putString("home_wallpaper_action_url", actionUrl)
                .putString("home_wallpaper_collection_id", collectionId)
                .putInt("wallpaper_presentation_mode", 2)
                .apply();
        return true;
    }

    /** The entry name of resource id, or null for 0 or an id this app does not have. */
    private String resourceName(int id) {
        if (id == 0) {
            return null;
        }
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
