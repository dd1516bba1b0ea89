package com.weather.widget;

/**
 * Hears the weather a widget asked for.
 */
public interface WeatherListener {

    /**
     * @param data  the weather of the place, never null
     * @param query the place that was asked for, as the widget stores it
     */
    void onWeatherLoaded(WeatherData data, String query);
}
