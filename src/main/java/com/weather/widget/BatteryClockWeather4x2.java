package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;

import com.android.wallpaper.module.AppBroadcastReceiver;

/**
 * The 4x2 clock widget that also shows the battery: the clock and weather of LiuDigtalClock with
 * the charge level and whether the phone is charging. AppBroadcastReceiver kind 1 passes each
 * battery broadcast on to updateBattery.
 */
public class BatteryClockWeather4x2 extends LiuDigtalClock {

    public int batteryLevel;
    public boolean charging;
    /** Passes each battery change on to updateBattery while the widget is on screen (kind 1). */
    private final AppBroadcastReceiver batteryReceiver = new AppBroadcastReceiver(this, 1);

    public BatteryClockWeather4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The battery broadcast is sticky, so the current state is there before the first change.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            updateBattery(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                    battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }

    /** Shows level (in percent) and, while charging, a charging mark after it. */
    public void updateBattery(int level, boolean charging) {
        this.batteryLevel = level;
        this.charging = charging;
        dateView.setFormat12Hour(dateFormat());
        dateView.setFormat24Hour(dateFormat());
    }

    /** The date line with the battery after it, e.g. "Mon, Jan 5  80%" or "… 80% ⚡". */
    private String dateFormat() {
        return "EEE, MMM d  '" + batteryLevel + "%" + (charging ? " \u26A1" : "") + "'";
    }
}
