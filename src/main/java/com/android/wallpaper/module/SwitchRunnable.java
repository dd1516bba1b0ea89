/*
 * Runs one of several deferred jobs chosen by an int kind, taking its inputs from three untyped
 * slots whose types depend on the kind. Kind 0 moves a rotating wallpaper file into
 * device-protected storage, sets it as a static wallpaper in presentation mode 2, and then
 * finishes a broadcast. Kind 1 applies weather data to a clock. Kind 2, and every other kind,
 * store a list of options and report it, or an error, to an OptionsCallback.
 */
package com.android.wallpaper.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import clock.ContentProviderClockProvider;
import launcher.iconback.IconBackSaver;
import options.OptionsCallback;
import app.coroutine.WallpaperPrefs;
import app.color.CardUtils;
import app.color.LogThreadHolder;

public final class SwitchRunnable implements Runnable {

    /**
     * Fixed at construction: 0, 1 and 2 select their own jobs, and any other value runs the
     * IconBackSaver job.
     */
    public final int kind;
    /**
     * The slots are cast per kind in run, so a value of the wrong type for the kind throws
     * ClassCastException there.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Runs one of several deferred tasks, selected by kind.
    @Override
    public final void run() {
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                {
                    int initFlag = RotationWallpaperUpdateReceiver.sInitFlag;
                    ((RotationWallpaperUpdateReceiver) first).getClass();
                    // For this kind, slot two is the Context and slot three is the broadcast's
                    // PendingResult.
                    Context context = (Context) second;
                    Context applicationContext = context.getApplicationContext();
                    Context protectedContext = applicationContext.createDeviceProtectedStorageContext();
                    // The file is looked for in the given context's own storage; a failure to move
                    // it is only logged, and the job goes on.
                    if (context.getFileStreamPath("rotating_wallpaper.jpg").exists()) {
                        try {
                            CardUtils.moveToDeviceProtectedStorage(applicationContext, protectedContext);
                        } catch (Exception e) {
                            LogThreadHolder.logError(applicationContext, "RotationWallpaperUpdateReceiver",
                                    "Failed to move rotating wallpaper file to device protected storage: "
                                    + e.getMessage());
                        }
                    }

                    // From here on, only the copy in device-protected storage is used.
                    File wallpaperFile = protectedContext.getFileStreamPath("rotating_wallpaper.jpg");
                    if (wallpaperFile.exists()) {
                        try {
                            ComponentProvider provider = FileCloser.getInjector();
                            WallpaperPrefs prefs = provider.getPreferenceHelper(applicationContext);
                            // A missing mode key reads as 1, which skips the set step and leaves
                            // the file in place.
                            if (((SharedPreferences) prefs.prefs).getInt("wallpaper_presentation_mode", 1) == 2) {
                                Bitmap bitmap = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
                                CacheHelper cacheHelper = ((WallpaperComponents) provider).getCacheHelper(applicationContext);
                                List wallpaperList = prefs.getWallpaperList();
                                String labelName = ((SharedPreferences) prefs.prefs)
                                        .getString("home_wallpaper_action_label", null);
                                int labelRes;
                                // Label and icon are stored as resource names and resolved to ids
                                // in the prefs context's package; a missing name gives 0, and so
                                // does a name that getIdentifier can't find.
                                if (labelName == null) {
                                    labelRes = 0;
                                } else {
                                    Context prefsContext = (Context) prefs.context;
                                    labelRes = prefsContext.getResources().getIdentifier(labelName, "string",
                                            prefsContext.getPackageName());
                                }
                                String iconName = ((SharedPreferences) prefs.prefs)
                                        .getString("home_wallpaper_action_icon", null);
                                int iconRes;
                                if (iconName == null) {
                                    iconRes = 0;
                                } else {
                                    Context prefsContext = (Context) prefs.context;
                                    iconRes = prefsContext.getResources().getIdentifier(iconName, "drawable",
                                            prefsContext.getPackageName());
                                }
                                cacheHelper.setStaticWallpaper(bitmap, wallpaperList, labelRes, iconRes,
                                        ((SharedPreferences) prefs.prefs).getString("home_wallpaper_action_url", null),
                                        ((SharedPreferences) prefs.prefs).getString("home_wallpaper_collection_id", null));
                                // The file is deleted only after setStaticWallpaper returns; if
                                // anything in the try throws, the file stays and the error is
                                // logged.
                                wallpaperFile.delete();
                            }
                        } catch (Exception e) {
                            LogThreadHolder.logError(applicationContext, "RotationWallpaperUpdateReceiver",
                                    "Unable to set static wallpaper");
                        }
                    }

                    ((BroadcastReceiver.PendingResult) third).finish();
                    // Reached after the PendingResult above is finished, which happens whether the
                    // set step succeeded, failed or was skipped.
                    return;
                }
            case 1:
                {
                    String text = (String) second;
                    WeatherListener listener = (WeatherListener) third;
                    // Slot one is a WeatherData array, slot two the text and slot three the
                    // listener, all passed straight to LiuDigtalClock.applyWeather.
                    LiuDigtalClock.applyWeather((WeatherData[]) first, text, listener);
                    return;
                }
            case 2:
                {
                    ContentProviderClockProvider holder = (ContentProviderClockProvider) first;
                    // The list is stored on the provider before any check, so it is kept even when
                    // it is empty or no callback is given; a null list with a callback throws at
                    // isEmpty.
                    List list = holder.options = (List) second;
                    OptionsCallback callback = (OptionsCallback) third;
                    if (callback != null) {
                        // An empty list is reported as onError with no cause.
                        if (!list.isEmpty()) {
                            callback.onOptionsLoaded(holder.options);
                        } else {
                            callback.onError(null);
                        }
                    }
                    return;
                }
            // Slots two and three swap roles compared with kind 2: here slot two is the callback
            // and slot three is the list.
            default:
                {
                    IconBackSaver saver = (IconBackSaver) first;
                    // getClass serves only as a null check, so a null saver throws before anything
                    // else runs.
                    saver.getClass();
                    OptionsCallback callback = (OptionsCallback) second;
                    if (callback != null) {
                        List list = (List) third;
                        // Unlike kind 2, nothing is stored unless a callback exists and the list
                        // is non-null and non-empty; the saver keeps a copy, while the callback
                        // gets the original list.
                        if (list != null && !list.isEmpty()) {
                            saver.options = new ArrayList<>(list);
                            callback.onOptionsLoaded(list);
                        } else {
                            callback.onError(null);
                        }
                    }
                    return;
                }
        }
    }
}
