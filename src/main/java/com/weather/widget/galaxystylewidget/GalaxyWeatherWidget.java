package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.zenviren.launcher.R;

import app.dispatch.ActionClickListener;

/**
 * The weather widget in the Galaxy style: the place and its weather on one line. A tap opens the
 * weather screen (ActionClickListener action 9), which shows what it loads here too.
 */
public class GalaxyWeatherWidget extends TextView {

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
}
