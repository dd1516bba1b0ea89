package com.android.billingclient.api;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.wallpaper.module.y_2;
import com.zenviren.kidzone.KidZoneActivity;
import com.zenviren.kidzone.KidZoneService;

/**
 * Kind 7: the kids' zone countdown that KidZoneService posts. Once the zone is started it ticks
 * every second, from the time set in the zone's settings (config_time, read as it begins):
 * remainingTime drops by a second and is handed to KidZoneActivity (pendingTimeValue);
 * an app in front that is not allowed sends the zone back to the front; at zero the zone's time
 * is up (broadcast com.cool.kidszone.ACTION_TIMES_UP) and the countdown stops.
 * c keeps the service, b its preferences.
 */
public final class c0_2 implements Runnable {
    public static final long TICK_MILLIS = 1000L;

    public final int mode;
    public Object b;
    public Object c;

    public c0_2(Object first, Object second, int mode, boolean unused) {
        this.mode = mode;
        this.c = first;
        this.b = second;
    }

    @Override
    public void run() {
        KidZoneService service = (KidZoneService) c;
        if (!KidZoneService.running) {
            KidZoneActivity.timerRunning = false;
            return;
        }
        if (KidZoneActivity.gameStarted) {
            if (!KidZoneActivity.timerRunning) {
                KidZoneService.remainingTime = ((SharedPreferences) b).getInt("config_time", y_2.G(0, 30));
            }
            KidZoneActivity.timerRunning = true;
            KidZoneService.remainingTime -= (int) TICK_MILLIS;
            if (KidZoneService.remainingTime <= 0) {
                KidZoneService.remainingTime = 0;
                KidZoneActivity.timerRunning = false;
                KidZoneActivity.gameStarted = false;
                service.sendBroadcast(new Intent("com.cool.kidszone.ACTION_TIMES_UP").setPackage(service.getPackageName()));
                return;
            }
            KidZoneActivity.pendingTimeValue = KidZoneService.remainingTime;
            KidZoneActivity.timeUpdatePending = true;
            String current = service.currentPackage;
            if (current != null && service.allowedPackages != null && !service.allowedPackages.contains(current)) {
                KidZoneActivity.start(service);
            }
        }
        service.handler.postDelayed(this, TICK_MILLIS);
    }
}
