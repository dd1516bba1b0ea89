package app.theme.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.common.LazyValue;
import app.theme.data.WallpaperData;
import kotlin.jvm.functions.Function0;

/**
 * Base class of the desktop live effects, plus the theme store's static file, bitmap and window
 * helpers.
 *
 * Effect lifecycle: the canvas host (LiveEffectSurfaceView) calls prepare, onSurfaceChanged,
 * draw, onPause, onResume, onScreenStateChanged and release; the GL host (app.math
 * LiveEffectRenderer) calls setup, setSize, onDraw() and releaseGl. The effects override the same
 * steps under other names, so every name of one step forwards to the next one until it reaches
 * the last, which does nothing. An effect may override any name of a step and is reached from
 * every host name before it.
 *
 * Store paths: themes are unzipped into themeRootPath (".ThemePlay/" on the app's external
 * storage); picked wallpapers are kept in wallpaperPath with their PNG thumbnails in its "thumb/"
 * folder.
 */
public abstract class BitmapLoader {
    /** Preference that holds the cached wallpaper list as JSON. */
    private static final String PREF_WALLPAPER_DATA = "pref_wallpaper_data";

    /** Root of the store files. KKStoreTabHostActivity sets it from its storage path. */
    public static String themeRootPath;
    /** Folder of the picked wallpapers. KKStoreTabHostActivity sets it with themeRootPath. */
    public static String wallpaperPath;
    /** Folder the downloaded themes are unzipped into, one sub-folder per theme name. */
    public static String DEFAULT_THEME_DIR;
    /** Wallpaper folder (wallpaperPath): full images, "thumb/" and the "Cache/" previews. */
    public static String cacheDir;

    static {
        updatePaths();
    }

    // ---------------------------------------------------------------------------------------
    // Effect lifecycle

    /** Canvas host: called when the surface is created and before each frame. */
    public void prepare() {
        setup();
    }

    /** GL host: called when the GL surface is created and on the effect's first frame. */
    public void setup() {
        setupProgram();
    }

    public void setupProgram() {
        onAttached();
    }

    public void onAttached() {
    }

    /** Canvas host: the surface size, also passed on an effect's first frame. */
    public void onSurfaceChanged(int width, int height) {
        setSize(width, height);
    }

    /** GL host: the surface size, also passed on an effect's first frame. */
    public void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    public void onSizeChanged(int width, int height) {
        setViewSize(width, height);
    }

    public void setViewSize(int width, int height) {
    }

    /** Canvas host: draws one frame. */
    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
    }

    /** GL host: draws one frame on the GL thread. */
    public void onDraw() {
    }

    /** Drops what the effect holds; it is not used again afterwards. */
    public void release() {
        releaseResources();
    }

    public void releaseResources() {
        onDetached();
    }

    public void onDetached() {
    }

    /** GL host: releases on the GL thread. Effects without GL objects just release. */
    public void releaseGl() {
        release();
    }

    public void onPause() {
        markTouchStart();
    }

    public void markTouchStart() {
    }

    public void onResume() {
        onTap();
    }

    public void onTap() {
    }

    /** Screen on or off, as in View.onScreenStateChanged (0 off, 1 on). */
    public void onScreenStateChanged(int screenState) {
        onVisibilityChanged(screenState);
    }

    public void onVisibilityChanged(int screenState) {
    }

    /** The desktop page changed: the current page and the default page. */
    public void onStateChanged(int screen, int defaultScreen) {
        updateTouchState(screen, defaultScreen);
    }

    public void updateTouchState(int screen, int defaultScreen) {
    }

    /**
     * A touch on the effect layer; offset is the layer's position on screen. Returns whether the
     * effect wants the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent event, int[] offset) {
        return onTouch(event, offset);
    }

    public boolean onTouch(MotionEvent event, int[] offset) {
        return false;
    }

    /** A tap at screen coordinates; offset is the layer's position on screen. */
    public void onClick(float x, float y, int[] offset) {
        onPress(x, y, offset);
    }

    public void onPress(float x, float y, int[] offset) {
    }

    /** Clears per-run drawing state. No host calls it; the base keeps no such state. */
    public void clearState() {
    }

    // ---------------------------------------------------------------------------------------
    // Store paths

    /**
     * Fills the unset store roots (from the app's external files folder, else shared external
     * storage) and derives the other path fields from themeRootPath and wallpaperPath.
     */
    private static void updatePaths() {
        if (TextUtils.isEmpty(themeRootPath)) {
            String root = LauncherApplication.ROOT_PATH;
            if (TextUtils.isEmpty(root)) {
                root = LauncherApplication.getSDCardPath();
            }
            themeRootPath = root + "/.ThemePlay/";
        }
        if (TextUtils.isEmpty(wallpaperPath)) {
            wallpaperPath = themeRootPath + "wallpaper/";
        }
        DEFAULT_THEME_DIR = themeRootPath;
        cacheDir = wallpaperPath;
    }

    /** Theme screens: derives the paths and creates the theme folder. */
    public static void init() {
        updatePaths();
        new File(DEFAULT_THEME_DIR).mkdirs();
    }

    /** Wallpaper screens: derives the paths and creates the wallpaper and thumbnail folders. */
    public static void initLoader() {
        updatePaths();
        new File(getThumbnailDir()).mkdirs();
    }

    /**
     * Store host, after it set themeRootPath and wallpaperPath from its context's storage:
     * derives the other paths and creates the theme, wallpaper and thumbnail folders.
     */
    public static void initCache(Context context) {
        init();
        initLoader();
    }

    /** Folder of the wallpaper thumbnails, "x/thumb/a.png" beside the full image "x/a.jpg". */
    private static String getThumbnailDir() {
        return wallpaperPath + "thumb/";
    }

    // ---------------------------------------------------------------------------------------
    // Files

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file at path. Folders are left alone. */
    public static void removeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Deletes a theme folder with everything in it. */
    public static void deleteThemeDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteRecursively(new File(path));
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Deletes a full wallpaper image; fileName is relative to the wallpaper folder. */
    public static void deleteFileIfExists(String fileName) {
        File file = new File(cacheDir + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /** Deletes a wallpaper thumbnail; fileName is relative to the thumbnail folder. */
    public static void deleteCachedPreview(String fileName) {
        File file = new File(getThumbnailDir() + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes bitmap as a PNG thumbnail named fileName into the thumbnail folder and recycles it
     * afterwards when recycle is set. A null bitmap writes nothing.
     */
    public static void saveBitmap(String fileName, Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(getThumbnailDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (recycle) {
            bitmap.recycle();
        }
    }

    /**
     * Full paths of the PNG thumbnails of the saved wallpapers, newest first. Empty when the
     * folder is missing.
     */
    public static ArrayList listWallpaperPaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(getThumbnailDir()).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".png")) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    // ---------------------------------------------------------------------------------------
    // Bitmaps

    /** Decodes the image file at full size; null when it cannot be decoded. */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the image file subsampled by the largest power of two that keeps it at least
     * reqWidth x reqHeight: a 1440x2560 file for 360x640 is decoded at 360x640. Null when the
     * file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(int reqWidth, int reqHeight, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Resource version of decodeSampledBitmap. Null for an id that does not decode. */
    public static Bitmap decodeResource(Resources resources, int id, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    // ---------------------------------------------------------------------------------------
    // Wallpaper list

    /** The cached wallpaper list JSON, or null when none is stored. */
    public static String getStoredKey() {
        Context context = LauncherApplication.getContext();
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_WALLPAPER_DATA, null);
    }

    /**
     * Parses a JSON array of wallpaper objects whose keys are the WallpaperData field names.
     * Missing strings become "", a missing thumbPath becomes cacheDir + "Cache/" + name + ".jpg",
     * and malformed JSON gives the entries parsed so far.
     */
    public static ArrayList readWallpapers(String json) {
        ArrayList<WallpaperData> wallpapers = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                WallpaperData data = new WallpaperData();
                data.name = object.optString("name");
                data.category = object.optString("category");
                data.description = object.optString("description");
                data.source = object.optString("source");
                data.wallpaperUri = object.optString("wallpaperUri");
                data.thumbUri = object.optString("thumbUri");
                data.thumbPath = object.optString("thumbPath", cacheDir + "Cache/" + data.name + ".jpg");
                data.isFree = object.optBoolean("isFree");
                data.isSelected = object.optBoolean("isSelected");
                data.stat = object.optInt("stat");
                ArrayList<String> tags = new ArrayList<>();
                JSONArray tagArray = object.optJSONArray("tags");
                if (tagArray != null) {
                    for (int j = 0; j < tagArray.length(); j++) {
                        tags.add(tagArray.optString(j));
                    }
                }
                data.tags = tags;
                wallpapers.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    // ---------------------------------------------------------------------------------------
    // Network, analytics, dialogs

    public static boolean isNetworkAvailable() {
        Context context = LauncherApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Sends the event with value as its "type" attribute. Analytics failures are swallowed so
     * logging never breaks the caller.
     */
    public static void logEvent(Context context, String eventId, String value) {
        if (context == null) {
            return;
        }
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("type", value);
        try {
            MobclickAgent.onEvent(context, eventId, attributes);
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * Theme overlay for MaterialAlertDialogBuilder: the context theme's materialAlertDialogTheme,
     * else the launcher's own overlay.
     */
    public static int getDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.materialAlertDialogTheme, value, true)
                && value.resourceId != 0) {
            return value.resourceId;
        }
        return R.style.ThemeOverlay_Launcher_MaterialAlertDialog;
    }

    // ---------------------------------------------------------------------------------------
    // Status bar

    /** Dark status bar icons for a light bar, through the vendor APIs and the platform flag. */
    public static void applyLightStatusBar(Activity activity) {
        Window window = activity.getWindow();
        applyStatusBarMode(window, true);
        applyStatusBarIconMode(window, true);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * MIUI: sets or clears the dark status bar icon extra flag. Returns false where the window
     * has no such flag.
     */
    public static boolean applyStatusBarMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme: sets or clears the dark status bar icon bit in the window attributes. Returns false
     * where the attributes have no such bit.
     */
    public static boolean applyStatusBarIconMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int flags = meizuFlags.getInt(attributes);
            meizuFlags.setInt(attributes, dark ? flags | bit : flags & ~bit);
            window.setAttributes(attributes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Lazy values

    /** A value built by initializer on first use and kept afterwards. */
    public static LazyValue lazy(Function0 initializer) {
        return new LazyValue(initializer);
    }

    /** Stores json (a JSON array of wallpapers, as readWallpapers reads) as the cached list. */
    public static void storeWallpaperData(String json) {
        Context context = LauncherApplication.getContext();
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_WALLPAPER_DATA, json).apply();
    }
}
