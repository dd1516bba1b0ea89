/*
 * Pairs a process-wide themed-icon setting with a ResultCallback that forwards the outcome of
 * applying a wallpaper. getInstance fills the four untyped fields with an executor, the
 * ContentResolver, a u_2 and the shared WallpaperPrefs, and the themed-icon methods read them in
 * that layout. onSuccess and onError instead cast the same fields to a wallpaper, an activity, a
 * ThemeClickListener and a ResultCallback, so what each field holds depends on how the object was
 * set up.
 */
package com.android.wallpaper.module;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.wallpaper.model.WallpaperInfo;

import java.util.concurrent.Executors;

import app.coroutine.WallpaperPrefs;

public final class WallpaperApplyCallback implements ResultCallback {

    /**
     * Built on the first getInstance call and returned to every later one.
     */
    public static WallpaperApplyCallback instance;
    public Object wallpaperInfo;
    public Object activity;
    public Object callback;
    public Object handler;

    /**
     * Only the first caller's context is used, through its application context; contexts passed in
     * later calls are ignored.
     */
    public static WallpaperApplyCallback getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            ContentResolver contentResolver = applicationContext.getContentResolver();
            applicationContext.getString(2132018698);
            com.android.billingclient.api.u_2 billingHelper =
                    new com.android.billingclient.api.u_2(applicationContext, 17);
            WallpaperPrefs wallpaperComponent =
                    FileCloser.getInjector().getPreferenceHelper(applicationContext);

            WallpaperApplyCallback wallpaperApplyCallback = new WallpaperApplyCallback();
            wallpaperApplyCallback.wallpaperInfo = Executors.newSingleThreadExecutor();
            wallpaperApplyCallback.activity = contentResolver;
            wallpaperApplyCallback.callback = billingHelper;
            wallpaperApplyCallback.handler = wallpaperComponent;
            instance = wallpaperApplyCallback;
        }
        return instance;
    }

    /**
     * Reads the locally stored flag, which defaults to false; setThemedIconEnabled writes it only
     * after the provider accepts the update.
     */
    public boolean isThemedIconEnabled() {
        WallpaperPrefs wallpaperComponent = (WallpaperPrefs) handler;
        return wallpaperComponent.prefs.getBoolean(
                "themepicker_themed_icon_enabled_preview", false);
    }

    public boolean setThemedIconEnabled(boolean enabled) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("boolean_value", enabled);
        com.android.billingclient.api.u_2 uriProvider = (com.android.billingclient.api.u_2) callback;
        Uri uri = uriProvider.j("icon_themed_preview");
        // The update goes to the uri that the u_2 builds for icon_themed_preview, with no
        // selection.
        int updateResult = ((ContentResolver) activity).update(uri, contentValues, null, null);

        // Only exactly one updated row counts as success; 0 rows, or more than one, returns false
        // and leaves the local flag as it was.
        if (updateResult == 1) {
            WallpaperPrefs wallpaperComponent = (WallpaperPrefs) handler;
            wallpaperComponent.prefs
                    .edit()
                    .putBoolean("themepicker_themed_icon_enabled_preview", enabled)
                    .apply();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSuccess() {
        WallpaperInfo wallpaperInfo = (WallpaperInfo) this.wallpaperInfo;
        Activity activity = (Activity) this.activity;
        // The ThemeClickListener is told first and the optional callback second; a null callback
        // is skipped.
        ThemeClickListener setter = (ThemeClickListener) handler;
        setter.onWallpaperApplied(wallpaperInfo, activity);
        ResultCallback callback = (ResultCallback) this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ThemeClickListener setter = (ThemeClickListener) handler;
        setter.onWallpaperApplyError(throwable, (Activity) activity);
        ResultCallback callback = (ResultCallback) this.callback;
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
