package com.android.wallpaper.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.dispatch.DailyWallpaperHandler;

/**
 * The daily check of the wallpaper rotation: once a day it counts, in the wallpaper preferences,
 * the days on which the daily rotation failed or was not attempted (DailyWallpaperHandler does
 * the counting). A wake lock keeps the device awake until the count is written.
 */
public class DailyLoggingAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "DailyLoggingAlarm";

    /** How long the wake lock is held at most, in ms. */
    public static final int a = 60_000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        PickerInjector injector = y_2.m();
        if (injector == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wakeLock.acquire(a);
        int presentationMode = injector.c(appContext).preferences.getInt("wallpaper_presentation_mode", 1);
        // Only the presentation mode is needed for the count, so the wallpapers are not read.
        new DailyWallpaperHandler(wakeLock, injector, appContext).c(null, null, presentationMode);
    }
}
