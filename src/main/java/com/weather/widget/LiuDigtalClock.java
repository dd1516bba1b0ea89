package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.android.wallpaper.module.AppBroadcastReceiver;
import com.android.wallpaper.module.SwitchRunnable;

import app.threading.BitmapUtils;

/**
 * The launcher's digital clock widget: the time, the date and, below them, the weather of the
 * place the user saved (WidgetWeatherActivity). A tap on the clock switches between 12- and 24-hour
 * time. The weather is read when the clock is shown and when another place is saved, and refreshed
 * when the user unlocks the phone and the last refresh is more than four hours old
 * (AppBroadcastReceiver kind 2).
 */
public class LiuDigtalClock extends LinearLayout implements WeatherListener {

    static final String PREFS_NAME = "liu_digital_clock";
    private static final String KEY_TIME_STAMP = "time_stamp";
    static final String KEY_CITY = "city";
    private static final String KEY_24_HOUR = "use_24_hour";
    private static final String TIME_12 = "h:mm";
    private static final String TIME_24 = "HH:mm";

    public final TextClock timeView;
    public final TextClock dateView;
    public final ImageView weatherIcon;
    public final TextView weatherText;
    /** Refreshes the weather on unlock while the clock is on screen (AppBroadcastReceiver kind 2). */
    private final AppBroadcastReceiver unlockReceiver = new AppBroadcastReceiver(this, 2);
    /** Reads the weather of another saved place while the clock is on screen. */
    private final SharedPreferences.OnSharedPreferenceChangeListener cityListener = (prefs, key) -> {
        if (KEY_CITY.equals(key)) {
            automaticUpdateWeather(getContext(), this);
        }
    };

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextClock(context);
        timeView.setTextSize(48);
        dateView = new TextClock(context);
        dateView.setFormat12Hour("EEE, MMM d");
        dateView.setFormat24Hour("EEE, MMM d");
        weatherIcon = new ImageView(context);
        weatherText = new TextView(context);
        addView(timeView);
        addView(dateView);
        LinearLayout weatherRow = new LinearLayout(context);
        weatherRow.setGravity(Gravity.CENTER_VERTICAL);
        weatherRow.addView(weatherIcon);
        weatherRow.addView(weatherText);
        addView(weatherRow);
        applyTimeFormat(getPreferences(this).getBoolean(KEY_24_HOUR, DateFormat.is24HourFormat(context)));
        timeView.setOnClickListener(view -> switchClByClick(this, view));
    }

    /** The widget's own settings: the saved place, the time format and when the weather was read. */
    public static SharedPreferences getPreferences(LiuDigtalClock clock) {
        return clock.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the weather of the saved place off the main thread and shows it. Nothing changes when
     * no place is saved or the weather cannot be read.
     */
    public static void automaticUpdateWeather(Context context, LiuDigtalClock clock) {
        loadWeather(getPreferences(clock).getString(KEY_CITY, null), clock);
    }

    /** Reads the weather of city off the main thread and hands it to listener; nothing when city is null. */
    public static void loadWeather(final String city, WeatherListener listener) {
        if (city == null) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            WeatherData[] result = {BitmapUtils.loadWeather(city)};
            mainHandler.post(new SwitchRunnable(1, result, city, listener));
        }, "WeatherUpdate").start();
    }

    /** Hands the weather read for query (data[0], null when it could not be read) to listener. */
    public static void applyWeather(WeatherData[] data, String query, WeatherListener listener) {
        if (data[0] != null) {
            listener.onWeatherLoaded(data[0], query);
        }
    }

    /** Shows text with the weather icon iconRes. */
    public static void updateView(LiuDigtalClock clock, int iconRes, String text) {
        clock.weatherIcon.setImageResource(iconRes);
        clock.weatherText.setText(text);
    }

    /** A tap on the time switches between 12- and 24-hour time; the choice is kept. */
    public static void switchClByClick(LiuDigtalClock clock, View view) {
        SharedPreferences prefs = getPreferences(clock);
        boolean use24Hour = !prefs.getBoolean(KEY_24_HOUR, DateFormat.is24HourFormat(clock.getContext()));
        prefs.edit().putBoolean(KEY_24_HOUR, use24Hour).apply();
        clock.applyTimeFormat(use24Hour);
    }

    @Override
    public void onWeatherLoaded(WeatherData data, String query) {
        getPreferences(this).edit().putLong(KEY_TIME_STAMP, System.currentTimeMillis()).apply();
        updateView(this, 2131233270, data.locationName != null ? data.locationName : query);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        getPreferences(this).registerOnSharedPreferenceChangeListener(cityListener);
        automaticUpdateWeather(getContext(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(unlockReceiver);
        getPreferences(this).unregisterOnSharedPreferenceChangeListener(cityListener);
        super.onDetachedFromWindow();
    }

    private void applyTimeFormat(boolean use24Hour) {
        String format = use24Hour ? TIME_24 : TIME_12;
        timeView.setFormat12Hour(format);
        timeView.setFormat24Hour(format);
    }
}
