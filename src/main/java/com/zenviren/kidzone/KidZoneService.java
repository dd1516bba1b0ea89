/*
 * Background service that keeps the allowed-package list and drives the kid zone countdown. The
 * list always holds this app's package, "android" and two fixed system packages, plus the package
 * of each selected component. onCreate registers one receiver for the game-begin, time-begin and
 * activity-change broadcasts. onStartCommand either just reloads the list, or, when no timer is
 * running, resets remainingTime from config_time and posts the timer runnable. onDestroy
 * unregisters the receiver, removes the timer and clears KidZoneActivity.timerRunning.
 */
package com.zenviren.kidzone;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.c0_2;
import com.android.wallpaper.module.AppBroadcastReceiver;
import com.android.wallpaper.module.y_2;
import com.zenviren.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.Objects;

public class KidZoneService extends Service
{
    /**
     * Rebuilt from scratch on each load, so apps removed from the selection drop out; duplicates
     * are not filtered.
     */
    public ArrayList allowedPackages;
    public ActivityManager activityManager;
    public String currentPackage;
    public boolean serviceStarted = false;
    public Handler handler;
    public c0_2 timer;

    /**
     * Set by KidZoneActivity before it starts this service and cleared on quit.
     */
    public static boolean running = false;
    /**
     * Static, so the countdown value can be read without a reference to the service.
     */
    public static int remainingTime = 0;

    public final void loadAllowedPackages()
    {
        allowedPackages = new ArrayList();
        allowedPackages.add(getPackageName());
        allowedPackages.add("android");
        allowedPackages.add("com.android.vending");
        allowedPackages.add("com.miui.securitycenter");

        String selectedApps = getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS)
                .getString("key_applist_selected", null);

        if (selectedApps != null)
        {
            // Example: "com.a/.Main;;com.b/.X" splits into three entries; the empty one is
            // skipped, and com.a and com.b are added.
            String[] items = selectedApps.split(";");

            for (int i = 0; i < items.length; i++)
            {
                if (!items[i].equals(""))
                {
                    ComponentName component = ComponentName.unflattenFromString(items[i]);

                    // An entry that cannot be parsed gives null and is skipped.
                    if (component != null)
                    {
                        allowedPackages.add(component.getPackageName());
                    }
                }
            }
        }

        Objects.toString(allowedPackages);
    }

    public AppBroadcastReceiver receiver;

    @Override
    public final IBinder onBind(Intent intent)
    {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        handler = new Handler();

        loadAllowedPackages();

        IntentFilter filterGame = new IntentFilter("com.zenviren.launcher.kidszone.ACTION_GAME_BEGINE");
        IntentFilter filterTime = new IntentFilter("com.zenviren.launcher.kidszone.ACTION_TIME_BEGINE");

        receiver = new AppBroadcastReceiver(this, 5);

        // Registration failures are swallowed; onDestroy still tries to unregister and catches any
        // error from that.
        try
        {
            ContextCompat.registerReceiver(this, receiver, filterGame, 4);
            ContextCompat.registerReceiver(this, receiver, filterTime, 4);
            ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.zenviren.launcher.ACTION_RECEIVE_ACTIVITY_CHANGE"), 4);
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        // The reload request returns early, so remainingTime and the timer are left untouched.
        if (intent != null && intent.getBooleanExtra("extra_reload_unlimit_apps", false))
        {
            loadAllowedPackages();
            return 2;
        }

        SharedPreferences preferences = LauncherApplication.getContext().getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);

        // config_time is only read when no countdown is running, so a restart in the middle of a
        // countdown does not reset remainingTime.
        if (!KidZoneActivity.timerRunning)
        {
            remainingTime = (int) preferences.getInt("config_time", y_2.G(0, 30));
        }

        if (!KidZoneActivity.timerRunning)
        {
            timer = new c0_2(this, preferences, 7, false);

            handler.post(timer);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        if (receiver != null)
        {
            try
            {
                unregisterReceiver(receiver);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Stops queued ticks of the timer runnable; clearing timerRunning lets the next start
        // reload config_time and post a fresh timer.
        handler.removeCallbacks(timer);
        KidZoneActivity.timerRunning = false;
        stopSelf();
    }

}
