package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.zenviren.launcher.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.callbacks.MessageHandler;
import app.callbacks.TaskRunnable;
import app.dispatch.ActionClickListener;

/**
 * The weather screen the weather widgets open: the weather of the saved place, read off the main
 * thread (TaskRunnable kind 4) and shown through the screen's handler (MessageHandler kind 2: what
 * 105 shows the weather, 404 the error with a retry button). The widget that opened the screen
 * shows the same weather. A place typed at the bottom becomes the saved place, of the clocks too.
 */
public class WidgetWeatherActivity extends Activity {

    /** Temperature units of temperatureUnit. */
    public static final int UNIT_CELSIUS = 0;
    public static final int UNIT_FAHRENHEIT = 1;

    /** Parts of the weather shown, as flags of displayConfig. */
    public static final int SHOW_CONDITION = 1;
    public static final int SHOW_TEMPERATURE = 2;

    public static final String PREFS_NAME = "widget_weather";

    /** The widget whose tap opened the screen last; it shows what the screen loads. */
    private static WeakReference<GalaxyWeatherWidget> boundWidget = new WeakReference<>(null);

    /** The place asked for, as the user saved it (its name, or null for none). */
    public String selectedCity;
    public FlowerEffectSetting effectSetting;
    public int displayConfig = SHOW_CONDITION | SHOW_TEMPERATURE;
    public int temperatureUnit = UNIT_CELSIUS;
    public final MessageHandler handler = new MessageHandler(this, 2);
    public final WeatherHelper weatherHelper = new WeatherHelper(this);

    public View weatherLayout;
    public View loadingLayout;
    public View errorLayout;

    /** Opens the weather screen from context, which need not be an activity. */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Remembers widget as the one to update with the weather this screen loads. */
    public static void bindWidget(GalaxyWeatherWidget widget) {
        boundWidget = new WeakReference<>(widget);
    }

    /** The query the weather source takes for city: the name, trimmed. */
    public static String getCityQuery(String city) {
        return city == null ? null : city.trim();
    }

    /** The unit sign for temperatureUnit. */
    public static String resolveUnit(int temperatureUnit) {
        return temperatureUnit == UNIT_FAHRENHEIT ? "\u00B0F" : "\u00B0C";
    }

    /** One line for data, e.g. "Cloudy, 21°C"; the temperature is converted for "°F". */
    public static String describe(WeatherData data, String unit) {
        double temperature = "\u00B0F".equals(unit) ? data.temperature * 9 / 5 + 32 : data.temperature;
        String degrees = String.format(Locale.getDefault(), "%.0f%s", temperature, unit);
        return TextUtils.isEmpty(data.condition) ? degrees : data.condition + ", " + degrees;
    }

    /** Shows data, with the parts displayConfig asks for, on the screen and the bound widget. */
    public static void showWeather(WidgetWeatherActivity activity, WeatherData data, int displayConfig, String unit) {
        activity.loadingLayout.setVisibility(View.INVISIBLE);
        activity.errorLayout.setVisibility(View.INVISIBLE);
        activity.weatherLayout.setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.weather_location)).setText(data.locationName);
        StringBuilder summary = new StringBuilder();
        if ((displayConfig & SHOW_CONDITION) != 0 && !TextUtils.isEmpty(data.condition)) {
            summary.append(data.condition);
        }
        if ((displayConfig & SHOW_TEMPERATURE) != 0) {
            if (summary.length() > 0) {
                summary.append(", ");
            }
            WeatherData temperatureOnly = new WeatherData();
            temperatureOnly.temperature = data.temperature;
            summary.append(describe(temperatureOnly, unit));
        }
        ((TextView) activity.findViewById(R.id.weather_summary)).setText(summary);
        GalaxyWeatherWidget widget = boundWidget.get();
        if (widget != null) {
            widget.showWeather(data, unit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_weather);
        weatherLayout = findViewById(R.id.weather_layout);
        loadingLayout = findViewById(R.id.weather_loading);
        errorLayout = findViewById(R.id.weather_error);
        findViewById(R.id.weather_retry).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.weather_city_save).setOnClickListener(
                v -> saveCity(((TextView) findViewById(R.id.weather_city)).getText().toString().trim()));
        effectSetting = FlowerEffectSetting.load(this);
        selectedCity = effectSetting.locationName;
        temperatureUnit = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt("temperature_unit", UNIT_CELSIUS);
        weatherHelper.refresh();
    }

    /** Saves city as the place of the weather widgets and of the clocks (LiuDigtalClock's "city"), and reads its weather. */
    private void saveCity(String city) {
        if (city.isEmpty()) {
            return;
        }
        effectSetting.locationName = city;
        effectSetting.save(this);
        getSharedPreferences(LiuDigtalClock.PREFS_NAME, MODE_PRIVATE).edit().putString(LiuDigtalClock.KEY_CITY, city).apply();
        selectedCity = city;
        weatherHelper.refresh();
    }

    /** Starts a load of the weather and shows the loading state meanwhile. */
    public static final class WeatherHelper {
        private final WidgetWeatherActivity activity;

        WeatherHelper(WidgetWeatherActivity activity) {
            this.activity = activity;
        }

        public void refresh() {
            activity.weatherLayout.setVisibility(View.INVISIBLE);
            activity.errorLayout.setVisibility(View.INVISIBLE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            new Thread(new TaskRunnable(activity, 4), "WeatherLoad").start();
        }
    }
}
