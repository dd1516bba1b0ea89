/*
 * Routes each system or app broadcast to the object it serves. The type code fixed at construction
 * picks both the branch and the class that target is cast to: 0 the network helper, 1 the battery
 * widget, 2 the clock widget, 3 and 4 theme tab screens, 5 the kid zone service, and any other
 * code the video wallpaper service. A target whose class does not match its type fails with
 * ClassCastException on the first broadcast. Every case returns on its own, so only unmatched
 * codes reach the video wallpaper code after the switch.
 */
package com.android.wallpaper.module;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import app.imageselector.holder.PickerActivityHolder;
import app.theme.util.AppUtils;
import app.video.VideoEngine;

import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.zenviren.kidzone.KidZoneActivity;
import com.zenviren.kidzone.KidZoneService;
import com.weather.widget.BatteryClockWeather4x2;
import com.weather.widget.LiuDigtalClock;

import java.util.ArrayList;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * Selects the onReceive branch and stays fixed for the life of the receiver.
     */
    public final int type;
    /**
     * Object the chosen branch updates; its runtime class must match type.
     */
    public final Object target;

    public AppBroadcastReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0: {
                NetworkHelper networkHelper = (NetworkHelper) this.target;
                // Read once before the loop, so every listener is compared with the same 0 or 1
                // value.
                int connected = networkHelper.isNetworkConnected();
                for (int i = 0; i < ((ArrayList) networkHelper.listeners).size(); i++) {
                    PickerActivityHolder holder = (PickerActivityHolder) ((ArrayList) networkHelper.listeners).get(i);
                    CustomizationPickerActivity activity = holder.activity;
                    // Only activities whose recorded status differs are refreshed, so a repeated
                    // broadcast with no change causes no reload; the stored status is updated
                    // before the refresh.
                    if (connected != activity.networkStatus) {
                        activity.networkStatus = connected;
                        activity.pickerController.refresh(true);
                    }
                }
                return;
            }
            case 1: {
                String action = intent.getAction();
                if (TextUtils.equals(action, "android.intent.action.BATTERY_CHANGED")) {
                    int n = 100;
                    // Missing extras default to level 100 and status 2, the charging status, so a
                    // bare broadcast shows a full, charging battery.
                    int level = intent.getIntExtra("level", n);
                    int status = intent.getIntExtra("status", 2);
                    boolean charging = status == 2;
                    BatteryClockWeather4x2 widget = (BatteryClockWeather4x2) this.target;
                    widget.updateBattery(level, charging);
                }
                return;
            }
            case 2: {
                LiuDigtalClock widget = (LiuDigtalClock) this.target;
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                String action = intent.getAction();
                // Weather is checked only when the user unlocks the device and a network is
                // available; any other action returns without work.
                if (networkInfo != null && networkInfo.isAvailable() && "android.intent.action.USER_PRESENT".equals(action)) {
                    long nowTime = AppUtils.currentTimeMillis();
                    long saveTime = 0;
                    try {
                        saveTime = LiuDigtalClock.getPreferences(widget).getLong("time_stamp", 0L);
                    } catch (Exception e) {
                        LiuDigtalClock.getPreferences(widget).edit().remove("time_stamp").commit();
                    }
                    // Refresh the weather once the last update is more than 4 hours old
                    if (saveTime != 0) {
                        // Reached only with a stored timestamp; a missing or unreadable one leaves
                        // saveTime at 0 and skips the check.
                        long time = nowTime - saveTime;
                        // Integer division truncates: 4 h 59 min gives 4 and no refresh, so the
                        // update starts once five full hours have passed.
                        long hours = time / (1000 * 60 * 60);
                        if (hours > 4) {
                            LiuDigtalClock.automaticUpdateWeather(context, widget);
                        }
                    }
                }
                return;
            }
            case 3: {
                String action = intent.getAction();
                int i = NewThemeTabActivity.currentTab;
                // A downloaded theme and an uninstalled theme are handled the same way: reload the
                // themes and tabs, then redraw the adapter if it is set.
                if (TextUtils.equals(action, ".action_theme_download_label")) {
                    NewThemeTabActivity activity = (NewThemeTabActivity) this.target;
                    activity.loadThemes();
                    activity.updateTabs();
                    BaseAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")) {
                    NewThemeTabActivity activity = (NewThemeTabActivity) this.target;
                    activity.loadThemes();
                    activity.updateTabs();
                    BaseAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 4: {
                String action = intent.getAction();
                // Goes on only for the installed or uninstalled theme actions; every other action
                // returns.
                if (!TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")) {
                    if (!TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
                        return;
                    }
                }
                boolean b = ThemeTabActivity.isRunning;
                ThemeTabActivity activity = (ThemeTabActivity) this.target;
                activity.getClass();
                activity.localTab.update();
                activity.downloadTab.update();
                return;
            }
            case 5: {
                String action = intent.getAction();
                // An activity change message carries the foreground component, and its package is
                // stored on the service as currentPackage; missing extras or a missing component
                // leave the service untouched.
                if (TextUtils.equals("com.zenviren.launcher.ACTION_RECEIVE_ACTIVITY_CHANGE", action)) {
                    BaseBundle bundle = intent.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    ComponentName componentName = (ComponentName) bundle.get("extra_component_name");
                    if (componentName == null) {
                        return;
                    } else {
                        String packageName = componentName.getPackageName();
                        KidZoneService service = (KidZoneService) this.target;
                        service.currentPackage = packageName;
                        componentName.getClassName();
                        service.getClass();
                        return;
                    }
                }
                // Any other action delivered to this receiver marks the kid zone game as started.
                KidZoneActivity.gameStarted = true;
                return;
            }
        }
        // Restart the video wallpaper player with the saved video
        VideoWallpaperService service = (VideoWallpaperService) this.target;
        // Logged before the player check, so every broadcast is counted, including ones where no
        // player exists.
        AppUtils.logEvent(service.getApplicationContext(), "video_wp_click_our_set_wp");
        // Acts only on an engine that already has a player; the old player is stopped, released
        // and cleared before a fresh one is made.
        if (service.engine != null && service.engine.player != null) {
            service.engine.player.stop();
            service.engine.player.release();
            service.engine.player = null;
            VideoEngine holder = service.engine;
            VideoWallpaperService service2 = holder.service;
            holder.player = new MediaPlayer();
            String videoPath = null;
            try {
                // Waits 200 ms before reading the saved path; an interruption skips the read,
                // which leaves videoPath null and the new player unconfigured.
                Thread.sleep(200L);
                videoPath = service2.appContext.getSharedPreferences("video_path_name", 4).getString("video_path", null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (videoPath != null) {
                try {
                    holder.player.setSurface(holder.getSurfaceHolder().getSurface());
                    holder.player.setDataSource(videoPath);
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(service2.appContext);
                    // Sound plays at half volume only when the preference is on; otherwise the
                    // video is muted.
                    if (defaultSharedPreferences.getBoolean("wallpaper_has_voice", false)) {
                        holder.player.setVolume(0.5f, 0.5f);
                    } else {
                        holder.player.setVolume(0.0f, 0.0f);
                    }
                    holder.player.setLooping(true);
                    holder.player.prepare();
                    AppUtils.logEvent(service2.getApplicationContext(), "video_wp_click_our_set_wp_succ");
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.player.release();
                    holder.player = null;
                }
            }
        }
    }

}
