package com.android.wallpaper.module;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.Collections;

import app.coroutine.WallpaperPrefs;
import app.wallpaper.listener.RotationState;
import storage.AppStorage;

/**
 * Reads off the main thread what the system currently shows as wallpaper and what the picker
 * stored about it, then hands the result to the listener on the main thread. The helper it reads
 * through is the injector's wallpaper target (see
 * {@link WallpaperComponents#getWallpaperTarget(Context)}): the picker's preferences, the
 * wallpaper status checker and the WallpaperManager.
 */
public final class FlowerEffectSetting extends AsyncTask<Void, Void, Void> {

    public final NetworkHelper refresher;
    public final ColorSelectionListener listener;

    public RotationState home;
    /** The lock screen's own wallpaper; null when it shows the home screen's. */
    public RotationState lock;
    /** 1 for a wallpaper set by hand, 2 for the daily rotation. */
    public int presentationMode;

    public FlowerEffectSetting(NetworkHelper refresher, ColorSelectionListener listener) {
        this.refresher = refresher;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Context context = refresher.context;
        WallpaperPrefs prefs = (WallpaperPrefs) refresher.connectivityService;
        AppStorage statusChecker = (AppStorage) refresher.listeners;
        WallpaperManager wallpaperManager = (WallpaperManager) refresher.cache;
        SharedPreferences values = prefs.prefs;

        android.app.WallpaperInfo homeComponent = wallpaperManager.getWallpaperInfo();
        home = new RotationState(prefs.getWallpaperList(), values.getString("home_wallpaper_action_url", null),
                values.getString("home_wallpaper_collection_id", null), homeComponent);
        presentationMode = values.getInt("wallpaper_presentation_mode", 1);
        // A live wallpaper cannot rotate daily, whatever the preference still says.
        if (homeComponent != null) {
            presentationMode = 1;
        }
        if (statusChecker.isLockWallpaperSet(context)) {
            // Only Android 14 and later tell which live wallpaper the lock screen has.
            android.app.WallpaperInfo lockComponent = android.os.Build.VERSION.SDK_INT >= 34
                    ? wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_LOCK) : null;
            lock = new RotationState(Collections.<String>emptyList(), null, null, lockComponent);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        listener.onColorSelected(home, lock, presentationMode);
    }
}
