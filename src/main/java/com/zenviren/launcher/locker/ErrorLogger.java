package com.zenviren.launcher.locker;

import android.util.Log;

import java.util.HashMap;
import java.util.Random;

/**
 * Small shared helpers that the build pulled out of many call sites: message building, logging,
 * a one-entry event map and the random draws of the particle effects. Each name keeps the form its
 * callers use, so two names may compute the same thing.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /**
     * message followed by the received value, e.g. "... is invalid. Received: " + tag.
     */
    public static String buildMessage(Object received, String message) {
        return message + received;
    }

    /**
     * Logs error at error level under tag.
     */
    public static void log(Throwable error, String tag, String message) {
        Log.e(tag, message, error);
    }

    /**
     * prefix + first + separator + second, e.g. ("Wallpaper resolution: ", " x ") gives
     * "Wallpaper resolution: 1080 x 1920".
     */
    public static String formatPair(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /**
     * A mutable map holding the single pair key to value.
     */
    public static HashMap<String, String> createMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * One part of a "package:class" key as text; null gives "null", as string concatenation does.
     */
    public static String toComponentString(Object part) {
        return String.valueOf(part);
    }

    /**
     * Throws NullPointerException when value is null.
     */
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * A uniform draw in [min, min + range), e.g. (0.8, 0.2) gives a scale in
     * [0.2, 1.0).
     */
    public static float randomRange(Random random, float range, float min) {
        return min + random.nextFloat() * range;
    }

    /**
     * A uniform draw in [mean - diff, mean + diff), e.g. (0.7, 0.3) gives an alpha in [0.4, 1.0).
     */
    public static float randomSpread(Random random, float mean, float diff) {
        return mean + (random.nextFloat() * 2f - 1f) * diff;
    }

    /**
     * A uniform draw below scale, shifted down by offset: [-offset, scale - offset). (2, 1) gives
     * [-1, 1).
     */
    public static float randomSkewed(Random random, float scale, float offset) {
        return random.nextFloat() * scale - offset;
    }

    /**
     * base moved by a uniform draw below spread, up or down as a random flag decides.
     */
    public static float spreadByFlag(Random random, float base, float spread) {
        float offset = random.nextFloat() * spread;
        return random.nextBoolean() ? base + offset : base - offset;
    }
}
