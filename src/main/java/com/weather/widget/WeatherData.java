package com.weather.widget;

/**
 * The weather loaded for one place, shown by the weather widget screens. The location fields can
 * be replaced by the place the user saved.
 */
public class WeatherData {
    public String locationName;
    public String locationKey;

    /** The current condition in words, e.g. "Cloudy"; null when the source gives none. */
    public String condition;
    /** The current temperature in degrees Celsius. */
    public double temperature;
}
