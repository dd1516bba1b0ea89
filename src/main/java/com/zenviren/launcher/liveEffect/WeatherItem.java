/*
 * Weather effect entry that passes its drawable, title string and key "weathers" to
 * LiveEffectItem.
 */
package com.zenviren.launcher.liveEffect;

import com.zenviren.launcher.R;

public final class WeatherItem extends LiveEffectItem {
    public WeatherItem() {
        super(R.drawable.live_effect_weather, R.string.action_weather, "weathers");
    }
}
