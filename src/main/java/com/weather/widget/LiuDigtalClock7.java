package com.weather.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.weather.widget.views.SVGImageView;

import app.callbacks.TaskRunnable;

/**
 * The clock widget in its larger style: LiuDigtalClock with an animated weather icon that plays
 * for a few seconds whenever new weather is shown (TaskRunnable kind 3 stops it).
 */
public class LiuDigtalClock7 extends LiuDigtalClock {

    /** How long the icon animates after new weather, in ms. */
    private static final long ICON_ANIMATION_MILLIS = 3000;

    public final SVGImageView weatherIconIv;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
        weatherIconIv = new SVGImageView(context);
        // The animated icon takes the place of the plain one, in the weather row.
        LinearLayout weatherRow = (LinearLayout) weatherIcon.getParent();
        weatherRow.removeView(weatherIcon);
        weatherRow.addView(weatherIconIv, 0);
    }

    @Override
    public void onWeatherLoaded(WeatherData data, String query) {
        super.onWeatherLoaded(data, query);
        weatherIconIv.setImageDrawable(weatherIcon.getDrawable());
        weatherIconIv.startAnimation();
        handler.postDelayed(new TaskRunnable(this, 3), ICON_ANIMATION_MILLIS);
    }
}
