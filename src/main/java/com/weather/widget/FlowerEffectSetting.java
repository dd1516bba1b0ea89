package com.weather.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The place the user saved for the weather widgets. When set, it names the weather that is
 * loaded, in place of the name the weather source gives.
 */
public final class FlowerEffectSetting {

    private static final String PREFS_NAME = "weather_location";

    public String locationName;
    public String locationKey;

    /** The saved place; both fields are null when none is saved. */
    public static FlowerEffectSetting load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        FlowerEffectSetting setting = new FlowerEffectSetting();
        setting.locationName = prefs.getString("location_name", null);
        setting.locationKey = prefs.getString("location_key", null);
        return setting;
    }

    public void save(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("location_name", locationName)
                .putString("location_key", locationKey)
                .apply();
    }
}
