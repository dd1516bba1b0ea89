package com.android.wallpaper.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Applies the next image of the daily wallpaper rotation. The rotation job leaves the image as
 * "rotating_wallpaper.jpg" in the app's files and sends this receiver a broadcast; the work runs on
 * a background thread (SwitchRunnable kind 0) while the broadcast is held open.
 */
public class RotationWallpaperUpdateReceiver extends BroadcastReceiver {

    /** How many times a receiver of this process has been started. */
    public static int sInitFlag;

    @Override
    public void onReceive(Context context, Intent intent) {
        sInitFlag++;
        PendingResult result = goAsync();
        new Thread(new SwitchRunnable(0, this, context, result), "RotationWallpaperUpdate").start();
    }
}
