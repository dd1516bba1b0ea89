package app.threading;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.weather.widget.WeatherData;
import com.zenviren.launcher.R;
import com.zenviren.launcher.gesture.ShoveGestureDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import androidx.preference.PreferenceManager;
import model.FeedbackEntry;

/**
 * Shared helpers: launcher preferences, live wallpaper setup, bitmap and GL texture utilities,
 * toasts and usage logging. Instances serve as the no-op base of a shove gesture listener and as a
 * common supertype for the render and sequence bases.
 */
public class BitmapUtils {

    /**
     * File that the live wallpaper services read; opened in multi-process mode like the other
     * writers of this file.
     */
    private static final String LIVE_WALLPAPER_PREFS = "live_wallpaper_shared_preferences";
    private static final String KEY_BEZIER_CLOCK_BACKGROUND = "bezier_clock_wallpaper_background_path";
    private static final String KEY_HYPNOTIC_CLOCK_BACKGROUND = "hypnotic_clock_wallpaper_background_path";
    private static final String KEY_PARTICLE_BACKGROUND = "particle_wallpaper_background_path";
    private static final String KEY_XPERIA_Z01_BACKGROUND = "xperiaz01_wallpaper_background_path";
    private static final String KEY_XPERIA_Z02_BACKGROUND = "xperiaz02_wallpaper_background_path";
    private static final String KEY_XPERIA_Z03_BACKGROUND = "xperiaz03_wallpaper_background_path";
    private static final String KEY_SPACE_PATH = "space_wallpaper_path";
    private static final String KEY_WATER_RIPPLE_BACKGROUND = "water_ripple_wallpaper_background_path";
    private static final String KEY_WATER_RIPPLE_MASK = "water_ripple_wallpaper_mask_path";
    /**
     * Read by the water ripple wallpaper's receiver, which then reloads both paths.
     */
    private static final String ACTION_CHANGE_WAVE_WALLPAPER = "action_change_wave_wallpaper";

    /**
     * Gesture action that matches no action in LauncherUtils.startGestureAction, the same default
     * the double-tap gesture uses.
     */
    private static final String GESTURE_NONE = "15";
    /**
     * Gesture action 1 opens the hidden apps, which the hide-apps guide teaches for a two-finger
     * upward swipe.
     */
    private static final String GESTURE_HIDDEN_APPS = "1";

    // ---- Shove gesture listener (overridden by HideAppsGuideAnimView$ShoveListener) ----

    public void onShoveBegin(ShoveGestureDetector detector) {
    }

    /**
     * Returns whether the move was consumed; the base consumes nothing.
     */
    public boolean onShove(ShoveGestureDetector detector) {
        return false;
    }

    public void onShoveEnd(ShoveGestureDetector detector) {
    }

    // ---- Preferences (the default <package>_preferences file) ----

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanCustomDefault(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getIntCustomDefault(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /**
     * Scale factors such as icon and text size; unset means 1.0 (100 %).
     */
    public static float getFloatCustomDefault(Context context, String key) {
        return prefs(context).getFloat(key, 1.0f);
    }

    public static String getStringCustomDefault(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Falls back to the string resource defaultRes when the key is unset.
     */
    public static String getString(Context context, String key, int defaultRes) {
        return prefs(context).getString(key, context.getString(defaultRes));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * "horizontal", "vertical_section" or the plain vertical style; the vertical style when unset.
     */
    public static String getPrefDrawerStyle(Context context) {
        return getStringCustomDefault(context, "ui_drawer_style", context.getString(R.string.key_theme_drawer_vertical));
    }

    public static String getPrefDrawerPortraitGrid(Context context) {
        return getStringCustomDefault(context, "ui_drawer_portrait_grid", "");
    }

    public static int getBadgeColor(Context context) {
        return getIntCustomDefault(context, "pref_badge_color", Color.RED);
    }

    /**
     * The ';'-separated packages that show notification badges, or "" when none were chosen.
     */
    public static String getShowBadgeApps(Context context) {
        return getStringCustomDefault(context, "pref_show_badge_app", "");
    }

    // ---- Gestures: each action is stored as a number string, see startGestureAction ----

    private static int getGestureAction(Context context, String key, String defaultValue) {
        return Integer.parseInt(getStringCustomDefault(context, key, defaultValue));
    }

    public static int getGestureSwipeUp(Context context) {
        return getGestureAction(context, "pref_gesture_swipe_up", GESTURE_NONE);
    }

    public static int getGestureSwipeDown(Context context) {
        return getGestureAction(context, "pref_gesture_swipe_down", GESTURE_NONE);
    }

    public static int getGesturePinchIn(Context context) {
        return getGestureAction(context, "pref_gesture_pinch_in", GESTURE_NONE);
    }

    public static int getGesturePinchOut(Context context) {
        return getGestureAction(context, "pref_gesture_pinch_out", GESTURE_NONE);
    }

    /**
     * The privacy settings store "1" (open hidden apps) or "0" here.
     */
    public static int getGestureTwoFingersUp(Context context) {
        return getGestureAction(context, "pref_gesture_two_fingers_up", GESTURE_HIDDEN_APPS);
    }

    public static int getGestureTwoFingersDown(Context context) {
        return getGestureAction(context, "pref_gesture_two_fingers_down", GESTURE_NONE);
    }

    public static int getGestureTwoFingersRotateCCW(Context context) {
        return getGestureAction(context, "pref_gesture_two_fingers_rotate_ccw", GESTURE_NONE);
    }

    public static int getGestureTwoFingersRotateCW(Context context) {
        return getGestureAction(context, "pref_gesture_two_fingers_rotate_cw", GESTURE_NONE);
    }

    /**
     * The app chosen for a gesture as "package;class", stored under appKey (the gesture key plus
     * "_string"); null when none was chosen.
     */
    public static String getGestureAppsPkg(Context context, String appKey) {
        return getStringCustomDefault(context, appKey, null);
    }

    /**
     * The shortcut chosen for the gesture stored under gestureKey, as an Intent URI
     * (Intent.parseUri); null when none was chosen.
     */
    public static String getShortcutIntent(Context context, String gestureKey) {
        return getStringCustomDefault(context, gestureKey + "_shortcut_intent", null);
    }

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    // ---- Live wallpapers ----

    /**
     * Opens the system screen that previews and sets the given service of this app as the live
     * wallpaper, or the generic live wallpaper chooser where that screen is missing.
     */
    public static void setLiveWallpaper(Context context, Class<?> serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, serviceClass));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * True when the current live wallpaper is this app's service with the given class name.
     */
    public static boolean isLiveWallpaperRunning(Context context, String serviceClassName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null
                && context.getPackageName().equals(info.getPackageName())
                && serviceClassName.equals(info.getServiceName());
    }

    // commit() so the value is on disk before the wallpaper service is started.
    private static void putLiveWallpaperString(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences(LIVE_WALLPAPER_PREFS, Context.MODE_MULTI_PROCESS)
                .edit().putString(key, value).commit();
    }

    public static void setBezierClockBackground(Context context, String backgroundPath) {
        putLiveWallpaperString(context, KEY_BEZIER_CLOCK_BACKGROUND, backgroundPath);
    }

    public static void setHypnoClockBackground(Context context, String backgroundPath) {
        putLiveWallpaperString(context, KEY_HYPNOTIC_CLOCK_BACKGROUND, backgroundPath);
    }

    /**
     * The particle and Xperia paths are relative to the store's storage path.
     */
    public static void setParticleBackground(Context context, String backgroundPath) {
        putLiveWallpaperString(context, KEY_PARTICLE_BACKGROUND, backgroundPath);
    }

    public static void setXperiaZ01Background(Context context, String backgroundPath) {
        putLiveWallpaperString(context, KEY_XPERIA_Z01_BACKGROUND, backgroundPath);
    }

    public static void setXperiaZ02Background(Context context, String backgroundPath) {
        putLiveWallpaperString(context, KEY_XPERIA_Z02_BACKGROUND, backgroundPath);
    }

    public static void setXperiaZ03Background(Context context, String backgroundPath) {
        putLiveWallpaperString(context, KEY_XPERIA_Z03_BACKGROUND, backgroundPath);
    }

    /**
     * folderPath is the extracted wallpaper folder (its zip path without ".zip").
     */
    public static void setSpaceWallpaperPath(Context context, String folderPath) {
        putLiveWallpaperString(context, KEY_SPACE_PATH, folderPath);
    }

    /**
     * Stores both relative paths and tells the running water ripple wallpaper to reload them.
     */
    public static void setWaterRippleWallpaper(Context context, String backgroundPath, String maskPath) {
        context.getApplicationContext().getSharedPreferences(LIVE_WALLPAPER_PREFS, Context.MODE_MULTI_PROCESS)
                .edit()
                .putString(KEY_WATER_RIPPLE_BACKGROUND, backgroundPath)
                .putString(KEY_WATER_RIPPLE_MASK, maskPath)
                .commit();
        Intent intent = new Intent(ACTION_CHANGE_WAVE_WALLPAPER);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    // ---- Bitmaps ----

    /**
     * Scales so that the longer side becomes size, keeping the aspect ratio.
     */
    public static Bitmap scaleToSize(Bitmap source, int size) {
        float scale = size / (float) Math.max(source.getWidth(), source.getHeight());
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * Same size as the source, transparent outside a centred circle of the given radius.
     */
    public static Bitmap cropToCircle(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * The largest centred circle.
     */
    public static Bitmap cropToCircle(Bitmap source) {
        return cropToCircle(source, Math.min(source.getWidth(), source.getHeight()) / 2);
    }

    /**
     * The centred square whose side is the shorter side of the source.
     */
    public static Bitmap toSquare(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }

    /**
     * A copy with corners rounded by a tenth of the shorter side; smooth draws the rounded edge
     * anti-aliased. The source is left as it is: the caller still uses it (the photo effect saves
     * it as the original).
     */
    public static Bitmap roundCorners(Bitmap source, boolean smooth) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(smooth ? Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG : 0);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(width, height) * 0.1f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    /**
     * Rounds to the nearest int; NaN is rejected rather than turned into 0.
     */
    public static int scaleToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    // ---- GL textures (must run on a thread with a current GL context) ----

    /**
     * Uploads the bitmap into a new linear-filtered, edge-clamped 2D texture and returns its id,
     * or 0 when no texture could be generated. The bitmap is left for the caller to recycle.
     */
    public static int loadTexture(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        if (ids[0] == 0) {
            return 0;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    /**
     * Like loadTexture, and also writes the bitmap's width and height into size[0] and size[1]
     * when size is not null.
     */
    public static int uploadTexture(Bitmap bitmap, int[] size) {
        if (size != null) {
            size[0] = bitmap.getWidth();
            size[1] = bitmap.getHeight();
        }
        return loadTexture(bitmap);
    }

    // ---- Misc ----

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(int textRes, Context context) {
        return Toast.makeText(context, textRes, Toast.LENGTH_SHORT);
    }

    /**
     * Opens the in-app feedback screen.
     */
    public static void sendFeedback(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.example.feedback_client.MainActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("BitmapUtils", "Feedback screen not found", e);
        }
    }

    /**
     * Parses the feedback history, a JSON array of objects with "time", "content" and "type";
     * type 0 marks the user's own messages. Parsing stops at the first malformed entry and
     * returns what was read so far.
     */
    public static List<FeedbackEntry> parseEntries(String json) {
        List<FeedbackEntry> entries = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                FeedbackEntry entry = new FeedbackEntry();
                entry.time = object.optString("time");
                entry.content = object.optString("content");
                entry.type = object.optInt("type");
                entry.isMine = entry.type == 0;
                entries.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    /** The weather service: one JSON document per place, named by the place's query. */
    public static final String WEATHER_URL = "http://api.example/weather/";

    /**
     * Reads the current weather of cityQuery from the weather service ({"name", "key",
     * "condition", "temperature" in degrees Celsius}); null when the place is unknown or the
     * weather cannot be read. Runs off the main thread.
     */
    public static WeatherData loadWeather(String cityQuery) {
        if (cityQuery == null) {
            return null;
        }
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    WEATHER_URL + java.net.URLEncoder.encode(cityQuery, "UTF-8") + ".json").openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                JSONObject json;
                try (java.io.InputStream in = connection.getInputStream()) {
                    json = new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                }
                WeatherData data = new WeatherData();
                data.locationName = json.optString("name", null);
                data.locationKey = json.optString("key", null);
                data.condition = json.optString("condition", null);
                data.temperature = json.getDouble("temperature");
                return data;
            } finally {
                connection.disconnect();
            }
        } catch (java.io.IOException | JSONException e) {
            return null;
        }
    }

    /**
     * The day timestamp of a usage log file name, e.g. "86400000.txt" gives "86400000".
     */
    public static String getTimestamp(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * One usage log line: time, class or package name, event type (1 resume, 2 pause) and
     * duration, comma-separated and ending in '\n'.
     */
    public static String buildUsageLine(long time, String name, int type, long duration) {
        return time + "," + name + "," + type + "," + duration + "\n";
    }

    public static void logUsageEvent(long time, String name, int type, long duration) {
        Log.d("UseTime", buildUsageLine(time, name, type, duration).trim());
    }
}
