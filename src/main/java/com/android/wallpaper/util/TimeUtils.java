package com.android.wallpaper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

import app.util.TimeChangeListener;

/**
 * Formats the clock and date of the picker's lock screen preview.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The time now as the device shows it, e.g. "9:41" or "21:41". */
    public static String getFormattedTime(Context context, Calendar calendar) {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(),
                DateFormat.is24HourFormat(context) ? "Hm" : "hm");
        return DateFormat.format(pattern, calendar).toString();
    }

    /** The date now, e.g. "Tuesday, March 3". */
    public static String getFormattedDate(Calendar calendar) {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd");
        return DateFormat.format(pattern, calendar).toString();
    }

    /**
     * Passes each TIME_TICK (and other time broadcasts it is registered for) on to listener.
     */
    public static class TimeTicker extends BroadcastReceiver {
        public TimeChangeListener listener;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onTimeChange();
            }
        }
    }
}
