package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weather.widget.FlowerEffectSetting;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherListener;
import com.weather.widget.WidgetWeatherActivity;
import com.zenviren.launcher.R;

import app.dispatch.ActionClickListener;

/**
 * The weather widget in the Galaxy style: the place and its weather on one line. A tap opens the
 * weather screen (ActionClickListener action 9), which shows what it loads here too. Shown, it
 * reads the weather of the saved place itself.
 */
public class GalaxyWeatherWidget extends TextView implements WeatherListener {

    /** The context the widget was added in, from which the weather screen is started. */
    public final Context widgetContext;

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.widgetContext = context;
        setOnClickListener(new ActionClickListener(this, 9));
        setHint(R.string.weather);
    }

    /** Shows data in unit (e.g. "°C"). */
    public void showWeather(WeatherData data, String unit) {
        setText(WidgetWeatherActivity.describe(data, unit));
    }

    @Override
    public void onWeatherLoaded(WeatherData data, String query) {
        showWeather(data, WidgetWeatherActivity.resolveUnit(getContext().getSharedPreferences(
                WidgetWeatherActivity.PREFS_NAME, Context.MODE_PRIVATE).getInt("temperature_unit", WidgetWeatherActivity.UNIT_CELSIUS)));
    }

    /** Reads the weather of the saved place off the main thread, as the clocks do. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiuDigtalClock.loadWeather(WidgetWeatherActivity.getCityQuery(FlowerEffectSetting.load(getContext()).locationName), this);
    }
}
