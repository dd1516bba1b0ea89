/*
 * Static helpers for the launcher that cover preference-backed settings (string lists, effect
 * names, icon shape, drawer and accent colors, gesture bindings), a small daily usage log kept as
 * text files in the app's files folder, color math that picks a readable accent from a palette,
 * and theme-colored drawables and color state lists. Most methods are independent and read
 * SharedPreferences or PrefsManager on each call. Shared static state is limited to a few groups.
 * The screen fields and memTotal are filled by initScreenMetrics. The accent is set by initColor
 * or setThemeColor and read by getThemeColor and the drawable builders. lastLogDay belongs to the
 * usage log, and two gesture fields are written by the first switch of startGestureAction and read
 * by its second.
 */
package app.analytics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import com.android.billingclient.api.b0_2;
import com.android.customization.model.shadow.IconShadowOption;
import com.android.wallpaper.module.FileCloser;
import com.gallery.imageselector.entry.Image;
import com.google.gson.Gson;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.Workspace;
import com.zenviren.launcher.color.ColorPalette2;
import com.zenviren.launcher.color.ColorSwatch;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;
import com.zenviren.launcher.icon.AdaptiveIconShape;
import com.zenviren.launcher.icon.CornerConfig;
import com.zenviren.launcher.locker.ErrorLogger;
import com.zenviren.launcher.locker.UnlockPatternActivity;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.util.ColorUtil;
import com.zenviren.launcher.util.Themes;

import app.core.PrefsManager;

import animation.Particle;

import app.util.date.DateFormatHolder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.threading.BitmapUtils;

import asset.AssetLoadTask;

import oaid.OaidHelper;

import device.DeviceCheck;

import openid.OpenIdHelper;

import app.openid.OpenIdConnection;

import toast.ToastHandlerProxy;

import gallery.ImageFolder;

import app.pinyin.ChineseSorter;

import app.theme.util.AppUtils;

import app.os.WorkerHandler;

import oaid.OaidObserver;

public abstract class LauncherUtils {
    /**
     * Total RAM in kilobytes as read from the first line of /proc/meminfo; filled by
     * initScreenMetrics and left unchanged if that read throws.
     */
    public static long memTotal;
    /**
     * One TypedValue reused by every resolveThemeColor call, created lazily on first use.
     */
    public static TypedValue sTypedValue;
    /**
     * Screen height in pixels set by initScreenMetrics: display height plus status bar height,
     * raised to the real display height when that is larger.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Display density from initScreenMetrics; like the other screen fields it is 0 until that
     * method runs.
     */
    public static float density;

    /**
     * Accent returned by getThemeColor unless a resource color applies; initColor and
     * setThemeColor replace it, and initColor forces this same starting value back when
     * IS_13_LAUNCHER is set.
     */
    private static int sThemeColor = 0xFF2DAFFF;

    /**
     * Preference key naming the app bound to the last gesture; set by the first switch in
     * startGestureAction and read by its action 7 to find the package and class to launch.
     */
    private static String switchLauncherAppStr;
    /**
     * Shortcut intent URI for the last gesture, set alongside switchLauncherAppStr and parsed by
     * action 8; gesture 9 sets it to null.
     */
    private static String shortcutUri;


    /**
     * Rebuilds listData from the keys saveStringList writes: a count under me + "_size" and one
     * string per index under me + "_" + i. With me = "urls" and urls_size = 2 it reads urls_0 and
     * urls_1; a missing index key adds null, and an absent count leaves the list empty.
     */
    public static void loadStringList(ArrayList listData, SharedPreferences data, String me) {
        listData.clear();
        int size = data.getInt(me.concat("_size"), 0);
        for (int i = 0; i < size; i++) {
            listData.add(data.getString(me + "_" + i, null));
        }
    }

    /**
     * Writes the count and each element under the same key scheme loadStringList reads, then
     * commits synchronously so a load right after sees the data. Every element must be a String or
     * the cast throws ClassCastException.
     */
    public static void saveStringList(ArrayList listData, SharedPreferences data, String me) {
        SharedPreferences.Editor editor = data.edit();
        editor.putInt(me.concat("_size"), listData.size());
        for (int i = 0; i < listData.size(); i++) {
            editor.remove(me + "_" + i);
            editor.putString(me + "_" + i, (String)listData.get(i));
            String pkg = (String)listData.get(i);
        }
        editor.commit();
    }

    public static int getPictureEffectSize(Context context, String effect) {
        // The key appends effect with no separator, so cube_photo reads
        // pref_picture_effect_size_papercube_photo; the default is 1 for cube_photo and 2 for any
        // other effect, null included.
        int size = 2;
        if (TextUtils.equals(effect, "cube_photo")) {
            size = 1;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("pref_picture_effect_size_paper" + effect, size);
    }

    /**
     * Writes rss as UTF-8 to path/fileName, replacing earlier contents. The folder must already
     * exist (createFileIfMissing makes it); an I/O error only prints its stack trace and the
     * caller gets no signal.
     */
    public static void writeFileUtf8(String rss, String path, String fileName) {
        try {
            File a = new File(path, fileName);
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(a), "utf-8");
            BufferedWriter bw = new BufferedWriter(out);
            bw.write(rss);
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
            e.toString();
        }
    }

    // 直接创建文件
    public static void createFileIfMissing(String path, String fileName) {
        // Creates the folder chain and then an empty file only when each is absent, so a call on
        // existing paths changes nothing; createNewFile errors are printed, not thrown.
        try {
            File a = new File(path);
            if (!a.exists()) {
                a.mkdirs();
            }
            File b = new File(path + "/" + fileName);
            if (!b.exists()) {
                b.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 读取文件
    public static String readFileText(String path, String fileName) {
        // Joins lines without their terminators, so a file holding "a\nb" yields "ab". Returns
        // null when the file is missing or unreadable, and an empty string for an empty file.
        String result = null;
        try {
            File a = new File(path, fileName);
            BufferedReader br = new BufferedReader(new FileReader(a));
            StringBuffer sb = new StringBuffer();
            String b = null;
            while ((b = br.readLine()) != null) {
                sb.append(b);
            }
            result = sb.toString();
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The usage log's folder: event_log in this app's own files (another package's data folder is not writable). */
    static String eventLogDir() {
        return com.zenviren.launcher.LauncherApplication.getContext().getFilesDir() + "/event_log";
    }

    /**
     * Reads a raw resource as text, appending a newline after every line including the last, so
     * "a\nb" comes back as "a\nb\n". The reader is closed in finally; an I/O failure or an unknown
     * id is rethrown as a RuntimeException carrying the original as its cause.
     */
    public static String readRawResource(int resId, Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(android.support.v4.media.FloatAndStringSteps.e(resId, "Could not open resource: "), e);
        } catch (Resources.NotFoundException e) {
            throw new RuntimeException(android.support.v4.media.FloatAndStringSteps.e(resId, "Resource not found: "), e);
        }
        return builder.toString();
    }

    /**
     * Day start, in milliseconds, of the newest log file; 0 means recordUsageTime has not yet
     * scanned the log folder in this process.
     */
    public static long lastLogDay = 0;

    /**
     * Appends one usage event to the file for the day the event falls in, keeping a rolling set of
     * day files in eventLogDir.
     */
    public static void recordUsageTime(long time, String pkgName, int flag, long screenLockState) {
        // First call in the process: take the largest value BitmapUtils.getTimestamp returns over
        // all file names in the log folder. A missing or empty folder leaves it 0, and any name
        // that fails to parse resets it to 0.
        if (LauncherUtils.lastLogDay == 0) {
            String[] fileArray = null;
            long l = 0;
            try {
                fileArray = new File(eventLogDir()).list();
                if (fileArray != null && fileArray.length != 0) {
                    for (int i = 0;i < fileArray.length;i++) {
                        if (l < Long.parseLong(BitmapUtils.getTimestamp(fileArray[i]))) {
                            l = Long.parseLong(BitmapUtils.getTimestamp(fileArray[i]));
                        }
                    }
                    lastLogDay = l;
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
                l = 0;
            }
            lastLogDay = l;
        }
        SimpleDateFormat dateFormat = DateFormatHolder.dateFormat;
        // Start of the day (UTC) that the event belongs to.
        long dayTime = time - time % 86400000L;
        // Worked case: time 1,000,000,000 ms leaves remainder 49,600,000, so dayTime is
        // 950,400,000 and the file is 950400000.txt. An event whose day equals lastLogDay skips
        // straight to the append below.
        if (dayTime != lastLogDay) {
            // An event from a day earlier than the newest known day is dropped without writing
            // anything.
            if (dayTime <= lastLogDay) {
                return;
            }
            // For a later day the folder and its day file are created before pruning, so the new
            // file counts toward the limit below.
            File dir = new File(eventLogDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(eventLogDir() + "/" + dayTime + ".txt");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
            String[] fileArray = new File(eventLogDir()).list();
            if (fileArray != null && fileArray.length != 0) {
                // With more than seven day files, exactly one file, the one with the smallest
                // timestamp, is removed per call: eight files become seven.
                if (fileArray.length > 7) {
                    long oldestDay = 0;
                    try {
                        fileArray = new File(eventLogDir()).list();
                        if (fileArray != null && fileArray.length != 0) {
                            // Starts above any real timestamp so the first parsed name always
                            // becomes the minimum.
                            long l = 999999999999999999L;
                            for (int i = 0;i < fileArray.length;i++) {
                                if (l > Long.parseLong(BitmapUtils.getTimestamp(fileArray[i]))) {
                                    l = Long.parseLong(BitmapUtils.getTimestamp(fileArray[i]));
                                }
                            }
                            oldestDay = l;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    // If parsing failed, oldestDay stays 0, so only a file named 0.txt could be
                    // deleted.
                    File deleteFile = new File(eventLogDir() + "/" + oldestDay + ".txt");
                    if (deleteFile.exists()) {
                        try {
                            deleteFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                }
            }
        }

        // Both the current-day and new-day paths end here; only the early return above skips the
        // write.
        appendUsageLog(dayTime, time, pkgName, flag, screenLockState);
    }

    /**
     * Opens the day file in append mode, creating it if needed, and adds the line built by
     * BitmapUtils.buildUsageLine; fileName is the day start used as the file's base name. Write
     * errors are printed and swallowed.
     */
    public static void appendUsageLog(long fileName, long time, String pkgName, int flag, long screenLockState) {
        try {
            String fileStr = eventLogDir() + "/" + fileName + ".txt";
            FileWriter writer = new FileWriter(fileStr, true);
            String logStr = BitmapUtils.buildUsageLine(time,pkgName,flag,screenLockState);
            writer.write(logStr);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Math.round would turn NaN into 0 without notice, so NaN is rejected here; infinities and
     * out-of-range values still clamp to Integer.MIN_VALUE or MAX_VALUE as Math.round does.
     */
    public static int roundToInt(float f) {
        if (Float.isNaN(f)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }

        return Math.round(f);
    }

    /**
     * Returns true if platform version is O and up.
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Written through PrefsManager under the prefs name it returns, rather than through
     * PreferenceManager directly.
     */
    public static void setFlowerLiveEffectName(Context context, String name) {
        PrefsManager.getInstance(context).putString(PrefsManager.getPrefsName(context), "pref_flower_live_effect_name", name);
    }

    public static void setLiveEffectName(Context context, String name) {
        PrefsManager.getInstance(context).putString(PrefsManager.getPrefsName(context), "pref_live_effect_name", name);
    }

    /**
     * Folder path under the app's external files dir; getExternalFilesDir returns null when
     * external storage is unavailable, and the string then begins with "null". Nothing is created
     * here.
     */
    public static String getFeedbackDir(Context context) {
        return context.getExternalFilesDir(null) + "/FeedBack";
    }

    /**
     * Path of fileName inside the feedback folder; neither the folder nor the file is created.
     */
    public static String getFeedbackFile(ContextWrapper context, String fileName) {
        return getFeedbackDir(context) + "/" + fileName;
    }

    /**
     * Removes every default-preference key containing picPreURL anywhere in its name, such as
     * picPreURL_3, and commits synchronously.
     */
    public static void clearPicPreUrls(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        for (String key : sharedPrefs.getAll().keySet()) {
            if (key.contains("picPreURL")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Stores url as the one-entry preview list under key in the view's default prefs (the list
     * the preview surface reads, as saveStringList writes it) and then shows the view.
     */
    public static void loadPreview(String url, View previewView, String key) {
        // With key "p" this stores p_size = 1 and p_0 = url, so loadStringList with the same key
        // returns just url.
        ArrayList urls = new ArrayList();
        urls.add(url);
        saveStringList(urls, PreferenceManager.getDefaultSharedPreferences(previewView.getContext()), key);
        previewView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty string when no pattern is stored; startGestureAction then opens nothing for the
     * hidden-apps action while locking is on.
     */
    public static String getCommonChangeUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_change_unlock_pattern", "");
    }

    /**
     * Maps the stored style to ARGB: Light 0xFFF2F2F2, Dark (also the default) 0x60000000, which
     * is black at alpha 96 of 255, Transparent 0, Blur wallpaper opaque black, Black 0xFF202020.
     * Any other style, such as a custom one, reads pref_drawer_bg_color, itself defaulting to
     * opaque black.
     */
    public static int getDrawerBgColor(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String style = sharedPrefs.getString("pref_drawer_bg_color_style", "Dark");
        if (TextUtils.equals(style, "Light")) {
            return 0xFFF2F2F2;
        }
        if (TextUtils.equals(style, "Dark")) {
            return 0x60000000;
        }
        if (TextUtils.equals(style, "Transparent")) {
            return 0;
        }
        if (TextUtils.equals(style, "Blur wallpaper")) {
            return 0xFF000000;
        }
        if (TextUtils.equals(style, "Black")) {
            return 0xFF202020;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_bg_color", 0xFF000000);
    }

    public static String getDrawerBgColorStyle(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = sharedPrefs.getString("pref_drawer_bg_color_style", "Dark");
        return key;
    }

    /**
     * Returns AdaptiveIconShape.sNone when use_icon_shape is off (its default comes from a boolean
     * resource) or when the stored name matches no case; otherwise maps the stored name to its
     * constant, e.g. "teardrop" to TEARDROP.
     */
    public static AdaptiveIconShape getIconShape() {
        AdaptiveIconShape iconShape = AdaptiveIconShape.sNone;
        PrefsManager shapePrefs = PrefsManager.getInstance(LauncherApplication.getContext());
        LauncherApplication context = LauncherApplication.getContext();
        PrefsManager prefs = PrefsManager.getInstance(context);
        if (prefs.getBoolean(PrefsManager.getPrefsName(context), "use_icon_shape", ((Context) prefs.context).getResources().getBoolean(2131034144))) {

            // Same read as getIconShapeString: a string resource id, the prefs name and the key
            // internal_icon_shape.
            String shapeKey = shapePrefs.getStringRes(2132017776, PrefsManager.getPrefsName(LauncherApplication.getContext()), "internal_icon_shape");
            switch (shapeKey) {
                case "circle":
                    iconShape = AdaptiveIconShape.CIRCLE;
                    break;
                case "square":
                    iconShape = AdaptiveIconShape.SQUARE;
                    break;
                case "squircle":
                    iconShape = AdaptiveIconShape.SQUIRCLE;
                    break;
                case "round_square":
                    iconShape = AdaptiveIconShape.ROUNDED_SQUARE;
                    break;
                case "teardrop":
                    iconShape = AdaptiveIconShape.TEARDROP;
                    break;
                case "octagon":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_OCTAGON;
                    break;
                case "shape1":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_1;
                    break;
                case "shape2":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_2;
                    break;
                case "shape3":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_3;
                    break;
                case "shape4":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_4;
                    break;
                case "hive":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_HIVE;
                    break;
                case "star":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_STAR;
                    break;
                case "round_pentagon":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_ROUND_PENTAGON;
                    break;
                case "amber":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_AMBER;
                    break;
                case "heart":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_HEART;
                    break;
                case "lemon":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_LEMON;
                    break;
                case "stamp":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_STAMP;
                    break;
                case "shape5":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_5;
                    break;
                case "shape6":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_6;
                    break;
                case "hexagon":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_HEXAGON;
                    break;
                case "round_rectangle":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_ROUND_RECTANGLE;
                    break;
                case "shape7":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_7;
                    break;
                case "shape8":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_8;
                    break;
                case "shape9":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_9;
                    break;
                case "shape10":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_10;
                    break;
                case "shape11":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_11;
                    break;
                case "shape12":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_12;
                    break;
                case "shape13":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_13;
                    break;
                case "shape14":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_14;
                    break;
                case "shape15":
                    iconShape = AdaptiveIconShape.ICON_SHAPE_15;
                    break;
            }
        }
        return iconShape;
    }

    /**
     * Raw stored shape name that getIconShape switches on; setIconShapeString writes the same key.
     */
    public static String getIconShapeString(Context context) {
        return PrefsManager.getInstance(context).getStringRes(2132017776, PrefsManager.getPrefsName(context), "internal_icon_shape");
    }

    public static void setIconShapeString(Context context, String iconShapeString) {
        PrefsManager.getInstance(context).putString(PrefsManager.getPrefsName(context), "internal_icon_shape", iconShapeString);
    }

    /**
     * Defaults to true when never set.
     */
    public static boolean isIconShapeFillAllIcon(Context context) {
        return PrefsManager.getInstance(context).getBoolean(PrefsManager.getPrefsName(context), "icon_shape_fill_all", true);
    }

    /**
     * Fills the static screen fields and memTotal; code reading screenWidth, screenHeight, density
     * or memTotal sees 0 until this has run.
     */
    public static void initScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        int barHeight = DeviceCheck.getStatusBarHeight(context);
        // Worked case: heightPixels 2200 plus an 80-pixel status bar gives 2280; a real display
        // height of 2400 raises it to 2400 below, while a real height of 2280 or less leaves it.
        screenHeight = dm.heightPixels + barHeight;
        screenWidth = dm.widthPixels;
        // Real metrics give the full display size, including areas such as the navigation bar that
        // heightPixels may leave out.
        DisplayMetrics dmLatest = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealMetrics(dmLatest);

        if(screenHeight < dmLatest.heightPixels){
            screenHeight = dmLatest.heightPixels;
        }
        try {
            // A failure while reading /proc/meminfo is ignored, leaving memTotal at its previous
            // value.
            memTotal = readMemTotal();
        }catch (Exception e){}
    }

    /**
     * Returns "unknown" when the package cannot be found; versionName itself can be null when the
     * manifest sets none.
     */
    public static String getAppVersionName(Context context) {
        String appVersion = "unknown";
        try
        {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
            if (packageinfo != null) {
                appVersion = packageinfo.versionName;
            }
        }
        catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Opens the store details page for packageName, first pinned to one store package; if that
     * start fails the package restriction is cleared so any app handling market: links can open
     * it, and if that fails too a short toast from a string resource is shown.
     */
    public static void launchAppDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Fall back to any app that can handle the market link.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                makeToast(2132018168, context).show();
            }
        }
    }

    /**
     * True for light, washed-out colors: saturation below 0.25 and lightness at least 0.75 in the
     * swatch HSL array, so (0, 0.1, 0.9) qualifies and (0, 0.3, 0.9) does not.
     */
    private static final boolean isLowSaturationLight(float as[])
    {
        return !(as[1] >= 0.25F) && !(as[2] < 0.75F);
    }

    /**
     * Picks a swatch color that stands out against the fixed dark grey 0xFF303030. If that color's
     * contrast is under 4.5, its first HSL component is moved until the ratio fits. Returns
     * 0xFFF7F7F7 when no swatch passes the first filter, including for an empty palette.
     */
    public static int pickReadableColor(ColorPalette2 palette) {
        // Colors are judged against a fixed opaque dark background.
        int backgroundColor = 0xFF303030;
        List colors = palette.getColors();
        int size = colors.size();

        ColorSwatch bar = null;
        for (int i = 0; i < size; i++) {
            ColorSwatch swatch = (ColorSwatch) colors.get(i);
            int currentColor = swatch.getColor();


            // Always passes for the fixed background here; the compositing below assumes an opaque
            // background.
            if (Color.alpha(backgroundColor) != 0xFF) {
                throw new IllegalArgumentException("background can not be translucent");
            }
            // Worked case: with background alpha 1 and swatch alpha 0.5 the result alpha is (1 *
            // 0.5 + 0.5) * 255 = 255; since the background is always opaque, every composited
            // color comes out opaque.
            if (Color.alpha(currentColor) < 0xFF) {
                // If the color is translucent, composite it on the background.
                float fStartAlpha = (Color.alpha(currentColor) / 255.0f);
                float fBgAlpha = (Color.alpha(backgroundColor) / 255.0f);
                float inverseAlpha = 1.0f - fStartAlpha;
                float vfRed = Color.red(currentColor) * fStartAlpha;
                float blendedRed = android.support.v4.media.FloatAndStringSteps.D(fBgAlpha, Color.red(backgroundColor), inverseAlpha, vfRed);
                float vfGreen = Color.green(currentColor) * fStartAlpha;
                float blendedGreen = android.support.v4.media.FloatAndStringSteps.D(fBgAlpha, Color.green(backgroundColor), inverseAlpha, vfGreen);
                float vfBlue = fStartAlpha * Color.blue(currentColor);

                currentColor = Color.argb((int) ((fBgAlpha * inverseAlpha + fStartAlpha) * 255.0f),
                        (int) (blendedRed),
                        (int) (blendedGreen),
                        (int) android.support.v4.media.FloatAndStringSteps.D(fBgAlpha, Color.blue(backgroundColor), inverseAlpha, vfBlue)
                );
            }


            // The contrast ratio is the larger relative luminance plus 0.05 over the smaller plus
            // 0.05; luminances 0.5 and 0.1 give 0.55 / 0.15, about 3.67, which passes the 2.2
            // filter.
            double luminance = FileCloser.getRelativeLuminance(currentColor) + 0.05;
            double bgLuminance = FileCloser.getRelativeLuminance(backgroundColor) + 0.05;

            // Color with a contrast ratio of 2.2 or lower is rejected.
            if (!(Math.max(luminance, bgLuminance) / Math.min(luminance, bgLuminance) <= 2.200000047683716)) {

                // A passing swatch replaces the current choice when the choice is light and washed
                // out and this swatch is not. When both or neither are, it replaces only with a
                // higher adjusted score. A light washed-out swatch never replaces one that is not.
                if (bar != null) {
                    float[] currentSwatchHSL =
                            swatch.getHsl();
                    boolean isExistingBarLowSaturationLight =
                            isLowSaturationLight(bar.getHsl());
                    boolean isCurrentSwatchLowSaturationLight =
                            isLowSaturationLight(currentSwatchHSL);

                    // Prefer swatches that are not light and low saturated, then the higher score.
                    if ((getAdjustedColor(bar) >= getAdjustedColor(swatch)
                            || isCurrentSwatchLowSaturationLight && !isExistingBarLowSaturationLight)
                            && (!isExistingBarLowSaturationLight || isCurrentSwatchLowSaturationLight)) {
                        continue;
                    }
                }
                bar = swatch;
            }
        }

        // The chosen color must reach a 4.5 ratio against the background; if it already does it is
        // returned unchanged.
        if (bar != null) {
            int iconColor = bar.getColor();
            if (!(ColorUtil.contrastRatio(iconColor, backgroundColor) >= 4.5)) {
                // If not enough contrast between icon and background, search the
                // first component of the icon color until the ratio fits.
                double[] vfHSL = new double[3];
                ColorUtil.rgbToHsl(iconColor, vfHSL);

                // Check if white has more contrast with the background than black.
                boolean whiteHasMoreContrast = !(ColorUtil.contrastRatio(Color.WHITE, backgroundColor)
                        <= ColorUtil.contrastRatio(Color.BLACK, backgroundColor));
                // The search interval runs between the colour's current component value and the
                // value of black (0.0) or of white.
                // Which end starts as "found" depends on whether white or black contrasts more
                // with the background.
                double found = 0.0;
                double limit;
                if (whiteHasMoreContrast) {
                    double[] whiteHSL = new double[3];
                    ColorUtil.rgbToHsl(Color.WHITE, whiteHSL);
                    found = whiteHSL[0];
                    limit = vfHSL[0];
                } else {
                    limit = vfHSL[0];
                }
                double vfSecond = vfHSL[1];
                double vfThird = vfHSL[2];

                // Binary search, at most 15 steps.
                for (int iteration = 0; iteration < 15 && !(Math.abs(limit - found) <= 1e-05); iteration++) {
                    // Midpoints that pass the 4.5 test move found, failures move limit, so found
                    // tracks the side that has passed.
                    double mid = (found + limit) / 2.0;
                    if (ColorUtil.contrastRatio(ColorUtil.bluetoRgb(mid, vfSecond, vfThird), backgroundColor) > 4.5) {
                        found = mid;
                    } else {
                        limit = mid;
                    }
                }
                // The result is built from found together with the color's original second and
                // third components through ColorUtil.bluetoRgb.
                iconColor = ColorUtil.bluetoRgb(found, vfSecond, vfThird);
            }
            return iconColor;
        }
        return 0xFFF7F7F7;
    }

    /**
     * Returns the swatch score, passing score * 0.8 to BitmapUtils.scaleToInt only when hue is 43
     * to 45, saturation 0.9 to 1.0 and lightness 0.55 to 0.65, all bounds inclusive; a score of
     * 100 in that band goes in as 80.0. pickReadableColor ranks swatches by this value.
     */
    public static final int getAdjustedColor(ColorSwatch paramColorSwatch)
    {
        float[] hsl = paramColorSwatch.getHsl();
        if (!(hsl[0] < 43.0F) && !(hsl[0] > 45.0F)) {
            if (!(hsl[1] < 0.9F) && !(hsl[1] > 1.0F)) {
                if (!(hsl[2] < 0.55F) && !(hsl[2] > 0.65F)) {
                    return BitmapUtils.scaleToInt(paramColorSwatch.getScore() * 0.8F);
                }
            }
        }
        return paramColorSwatch.getScore();
    }

    /**
     * Returns true if platform version is N and up.
     */
    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * Returns true if platform version is S and up.
     */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Converts with the display density and adds 0.5 before truncating, which rounds positive
     * values to nearest: 3 dp at density 2.75 is 8.25, plus 0.5 is 8.75, giving 8.
     */
    public static int dpToPixelInt(int dp, Context context) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Joins strength and corner type with a colon, e.g. strength 4 and type 2 give "4:2".
     */
    public static String flattenToString(CornerConfig cornerConfig) {
        return cornerConfig.getStrength() + ":" + cornerConfig.getCornerType();
    }

    /**
     * Key of the form packageName:component, where the part after the colon is
     * ErrorLogger.toComponentString applied to the class name.
     */
    public static String formatComponentKey(AssetLoadTask option) {
        return option.packageName + ":" + ErrorLogger.toComponentString(option.className);
    }

    /**
     * Drops the alpha byte and prints the rest as six upper-case hex digits: 0x80FF8800 gives
     * "FF8800" and 0x12 gives "000012".
     */
    public static String toHexColorString(int color) {
        return String.format("%06X", new Object[]{Integer.valueOf(color & 16777215)});
    }

    /**
     * Parses the JSON with a fresh Gson; any parse failure yields a default IconShadowOption
     * instead of an exception.
     */
    public static IconShadowOption parseIconShadowOption(String str) {
        IconShadowOption option;
        try {
            option = (IconShadowOption)(new Gson()).fromJson(str, IconShadowOption.class);
        } catch (Exception e) {
            option = new IconShadowOption();
        }
        return option;
    }

    /**
     * Grid sizes come straight from integer resources, so they vary only with resource qualifiers,
     * not with preferences.
     */
    public static int getColumnCount(Context context) {
        int val = context.getResources().getInteger(2131492915);

        return val;
    }

    public static int getRowCount(Context context) {
        return context.getResources().getInteger(2131492916);
    }

    public static int getDefaultCellCount(Context context) {
        return context.getResources().getInteger(2131492914);
    }

    /**
     * One flag per id with the id appended directly: id 42 reads pref_shape_name_show42,
     * defaulting to shown.
     */
    public static boolean getShapeNameShow(Context context, long id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("pref_shape_name_show" + id, true);
    }

    /**
     * Runs the action bound to a gesture in two steps: the first switch turns the gesture code
     * into an action number and records the preference keys for its app and shortcut, the second
     * performs that action. Unlisted gesture codes and gesture 9 leave actionValue 0, which no
     * action case handles, so nothing happens.
     */
    public static void startGestureAction(int action, Launcher mLauncher) {
        int actionValue = 0;
        switch(action) {
            case 3:
                actionValue = BitmapUtils.getGestureSwipeUp(mLauncher);
                switchLauncherAppStr = "pref_gesture_swipe_up_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_swipe_up");
                break;
            case 4:
                actionValue = BitmapUtils.getGestureSwipeDown(mLauncher);
                switchLauncherAppStr = "pref_gesture_swipe_down_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_swipe_down");
                break;
            case 9:
                shortcutUri = null;
                break;
            case 5:
                actionValue = BitmapUtils.getGesturePinchIn(mLauncher);
                switchLauncherAppStr = "pref_gesture_pinch_in_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_pinch_in");
                break;
            case 6:
                actionValue = BitmapUtils.getGesturePinchOut(mLauncher);
                switchLauncherAppStr = "pref_gesture_pinch_out_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_pinch_out");
                break;
            case 7:
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                // Double tap is stored as a decimal string; its default "15" matches no action
                // below, so an unset double tap does nothing, and a non-numeric value throws
                // NumberFormatException out of this method.
                String actionName = sharedPref.getString("pref_gesture_desktop_double_tap", "15");
                actionValue = Integer.parseInt(actionName);
                switchLauncherAppStr = "pref_gesture_desktop_double_tap_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_desktop_double_tap");
                break;
            case 10:
                actionValue = BitmapUtils.getGestureTwoFingersUp(mLauncher);
                switchLauncherAppStr = "pref_gesture_two_fingers_up_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_two_fingers_up");
                break;
            case 11:
                actionValue = BitmapUtils.getGestureTwoFingersDown(mLauncher);
                switchLauncherAppStr = "pref_gesture_two_fingers_down_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_two_fingers_down");
                break;
            case 12:
                actionValue = BitmapUtils.getGestureTwoFingersRotateCCW(mLauncher);
                switchLauncherAppStr = "pref_gesture_two_fingers_rotate_ccw_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_two_fingers_rotate_ccw");
                break;
            case 13:
                actionValue = BitmapUtils.getGestureTwoFingersRotateCW(mLauncher);
                switchLauncherAppStr = "pref_gesture_two_fingers_rotate_cw_string";
                shortcutUri = BitmapUtils.getShortcutIntent(mLauncher, "pref_gesture_two_fingers_rotate_cw");
                break;
        }

        Workspace mWorkspace = mLauncher.getWorkspace();
        switch(actionValue) {
            case 2:
                // Expand the notification panel through the hidden StatusBarManager API.
                Object statusBarService = mLauncher.getSystemService("statusbar");
                // Tries expandNotificationsPanel first; if that is missing or fails, calls a
                // method named expand on the same service object, and only logs when both fail.
                try {
                    Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                    Method expand = statusBarManager.getDeclaredMethod("expandNotificationsPanel");
                    expand.invoke(statusBarService);
                } catch (Exception e) {
                    try {
                        Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                        Method expand;
                        if(statusBarService != null) {
                            expand = statusbarManager.getDeclaredMethod("expand");
                            expand.invoke(statusBarService);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            case 3:
                startSystemSettings(mLauncher);
                break;
            case 4:
                Intent settingsIntent = new Intent(mLauncher, SettingsActivity.class);
                mLauncher.startActivity(settingsIntent);
                break;
            case 5:
                mLauncher.showAppsView(true);
                break;
            case 6:
                mWorkspace.moveToDefaultScreen(true);
                break;
            case 7:
                // Launches the app stored as "package;class" under switchLauncherAppStr, unless
                // its package appears in the semicolon-separated pref_hide_apps list. Any failure,
                // including a missing binding, is swallowed.
                try {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                    String hiddenApps = preferences.getString("pref_hide_apps", "");
                    String[] hiddenAppsArr = hiddenApps.split(";");
                    String launchApp = BitmapUtils.getGestureAppsPkg(mLauncher, switchLauncherAppStr);
                    String[] appStr = null;
                    if (launchApp != null) {
                        appStr = launchApp.split(";");
                    }

                    // Worked case: hidden list "a.b;c.d" and binding "c.d;c.d.Main" match on the
                    // second entry, so the method returns without starting anything.
                    for (int i = 0; i < hiddenAppsArr.length; i++) {
                        if (TextUtils.equals(hiddenAppsArr[i], appStr[0])) return;
                    }

                    ComponentName cn = new ComponentName(appStr[0], appStr[1]);
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    intent.setAction(Intent.ACTION_MAIN);
                    mLauncher.startActivity(intent);
                } catch(Exception e){
                }
                break;
            case 1:
                // With hidden-app locking on, a stored pattern opens the unlock screen with
                // request code 1101 and an empty pattern opens nothing; with locking off, the drag
                // layer is hidden and the hidden-apps screen opens directly.
                if (PreferenceManager.getDefaultSharedPreferences(mLauncher).getBoolean("pref_common_lock_hidden_app", false)) {
                    String unlockPattern = LauncherUtils.getCommonChangeUnlockPattern(mLauncher);
                    if (!TextUtils.isEmpty(unlockPattern)) {
                        UnlockPatternActivity.startUnlockActivity(1101, mLauncher);
                    }
                } else {
                    if (mLauncher.getDragLayer() != null) {
                        mLauncher.getDragLayer().setVisibility(View.INVISIBLE);
                    }

                    HideAppsShowActivity.startActivity(false, mLauncher);
                }
                break;
            case 8:
                try {
                    // Parses the URI recorded by the first switch; a null or malformed URI is
                    // caught and logged.
                    Intent intent = Intent.parseUri(shortcutUri, 0);
                    mLauncher.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                // Starts the recents screen through an explicit system UI component; if that
                // activity cannot be started the exception is dropped.
                Intent intent2 = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent2.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity"));

                try {
                    mLauncher.startActivity(intent2);
                } catch (Exception e) {
                }
                break;
            case 9:
                mLauncher.showOverviewMode(false);
                break;
            case 11:
                mLauncher.startSearch(null, false, null, true);
                break;
            case 12:
                mLauncher.startVoice();
                break;
        }
    }

    /**
     * Starts a settings activity chosen by Build.BRAND, with two brand values getting their own
     * class names; if that fails it falls back to the generic android.settings.SETTINGS action,
     * and a second failure is ignored.
     */
    public static void startSystemSettings(Context context) {
        try {
            String className = "com.android.settings.Settings";
            String brand = Build.BRAND;
            if (TextUtils.equals(brand, "Xiaomi")) {
                className = "com.android.settings.MiuiSettings";
            } else if (TextUtils.equals(brand, "Huawei") || TextUtils.equals(brand, "HONOR")) {
                className = "com.android.settings.HWSettings";
            }
            context.startActivity(Themes.getIntent("com.android.settings", className));
        } catch (Exception e) {
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Reads only the first line of /proc/meminfo, the MemTotal entry on Linux, and returns the
     * number between the colon and the first lowercase k: "MemTotal:  3882124 kB" gives 3882124,
     * in kilobytes.
     */
    public static Long readMemTotal() {
        String line = null;
        BufferedReader reader = null;
        try {
            // The 8 is the reader's buffer size in characters.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String firstLine = reader.readLine();
            if (firstLine != null) {
                line = firstLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int begin = line.indexOf(":");
        int end = line.indexOf("k");
        return new Long(line.substring(begin + 1, end).trim());
    }

    /**
     * Builds a seek bar track from a grey rounded background layer and a theme-colored layer
     * wrapped in a ClipDrawable that shows only its left part. The background and progress ids are
     * the layer ids platform progress widgets look up, and the clip level (0 to 10000) sets how
     * much fill shows.
     */
    public static LayerDrawable getSeekBarDrawable(Context context) {
        Resources res = context.getResources();
        // Radius of 5 dp on all eight corner values and an intrinsic height of 1 dp, cast down to
        // whole pixels.
        float cornerRadius = Utilities.pxFromDp(5, res.getDisplayMetrics());
        float height = Utilities.pxFromDp(1, res.getDisplayMetrics());
        float[] outerR = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};

        // Intialize background
        ShapeDrawable bgShape = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        bgShape.setIntrinsicHeight((int) height);
        bgShape.getPaint().setColor(0xFFbfbfbf);

        // Intialize fill
        ShapeDrawable fgShape = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        fgShape.setIntrinsicHeight((int) height);
        fgShape.getPaint().setColor(LauncherUtils.getThemeColor());
        ClipDrawable fgClipShape = new ClipDrawable(fgShape, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        LayerDrawable d = new LayerDrawable(new Drawable[]{bgShape, fgClipShape});
        d.setId(0, android.R.id.background);
        d.setId(1, android.R.id.progress);
        return d;
    }

    /**
     * A ColorStateList uses the first entry whose states all match, so order matters: disabled
     * gives grey, while enabled and the empty catch-all entry give the theme color.
     */
    public static ColorStateList getTitleEnableColor() {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = 0xffbfbfbf;
        states[1] = new int[]{android.R.attr.state_enabled};
        colors[1] = LauncherUtils.getThemeColor();
        states[2] = new int[]{};
        colors[2] = LauncherUtils.getThemeColor();
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * Disabled is listed first so it wins over checked; an enabled checked switch gets the theme
     * color at alpha 125 of 255, an enabled unchecked one grey.
     */
    public static ColorStateList getSwitchTrackColor() {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = 0xfff4f4f4;
        states[1] = new int[]{-android.R.attr.state_checked};
        colors[1] = 0xffb2b2b2;
        states[2] = new int[]{android.R.attr.state_checked};
        colors[2] = ColorUtils.setAlphaComponent(LauncherUtils.getThemeColor(), 125);
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }


    /**
     * Same order as the track, with the thumb taking the full theme color when checked.
     */
    public static ColorStateList getSwitchThumbColor() {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = 0xfff4f4f4;
        states[1] = new int[]{-android.R.attr.state_checked};
        colors[1] = 0xffececec;
        states[2] = new int[]{android.R.attr.state_checked};
        colors[2] = LauncherUtils.getThemeColor();
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * Selected views get selectColor; the empty entry matches every state, so it must stay last.
     */
    public static ColorStateList getSelectColor(int selectColor, int normalColor) {
        int[][] states = new int[2][];
        int[] colors = new int[2];

        states[0] = new int[]{android.R.attr.state_selected};
        colors[0] = selectColor;
        states[1] = new int[]{};
        colors[1] = normalColor;
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * Disabled gets normalColor; every other state, matched by the enabled or the empty entry,
     * gets selectColor.
     */
    public static ColorStateList getEnableColor(int selectColor, int normalColor) {
        int[][] states = new int[3][];
        int[] colors = new int[3];

        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = normalColor;
        states[1] = new int[]{android.R.attr.state_enabled};
        colors[1] = selectColor;
        states[2] = new int[]{};
        colors[2] = selectColor;
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * Resolves attr against the context theme, following references; integer-typed results such as
     * plain colors are returned as is, a string-typed result is read as a color resource by its
     * id, and anything else or any exception returns defaultColor.
     */
    public static int resolveThemeColor(Context context, int attr, int defaultColor) {
        if (sTypedValue == null) {
            sTypedValue = new TypedValue();
        }
        try {
            Resources.Theme theme = context.getTheme();
            if (theme != null && theme.resolveAttribute(attr, sTypedValue, true)) {
                if (sTypedValue.type >= TypedValue.TYPE_FIRST_INT && sTypedValue.type <= TypedValue.TYPE_LAST_INT) {
                    return sTypedValue.data;
                } else if (sTypedValue.type == TypedValue.TYPE_STRING) {
                    return context.getResources().getColor(sTypedValue.resourceId);
                }
            }
        } catch (Exception e) {

        }
        return defaultColor;
    }

    /**
     * On API 24 and 25 only, reaches into the toast through reflection, the mTN field and then its
     * mHandler, and replaces that handler with a ToastHandlerProxy holding the original. Missing
     * fields only print a trace and the plain toast is returned.
     */
    public static Toast makeToast(int id, Context context){
        Toast toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        // Wrap the toast handler on Android 7.x, where it may crash with a BadTokenException.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field field = Toast.class.getDeclaredField("mTN");
                field.setAccessible(true);
                Object obj = field.get(toast);
                field = obj.getClass().getDeclaredField("mHandler");
                field.setAccessible(true);
                Handler handler = (Handler) field.get(obj);
                ToastHandlerProxy handlerProxy = new ToastHandlerProxy(0);
                handlerProxy.handler = handler;
                field.set(obj, handlerProxy);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return toast;
    }


    /**
     * Same rounding as dpToPixelInt for a float dp: 10 dp at density 2.625 is 26.25, plus 0.5 is
     * 26.75, giving 26.
     */
    public static int dpToPixels(Context cxt, float dp) {
        float scale = cxt.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns an identifier from a system service bound on demand, or an empty string when none is
     * obtained. It needs FileCloser.isSupported and a background thread, since it may block for up
     * to three seconds; either unmet condition throws.
     */
    public static String getOpenId(Context context) {
        if(!FileCloser.isSupported){
            throw new RuntimeException("SDK Need Init First!");
        }
        String openId = "";
        PrefsManager helper = OpenIdHelper.instance;
        Context appContext = context.getApplicationContext();
        // Callers serialize on the shared helper, so only one bind and wait runs at a time; once
        // prefMaps is set, later calls skip binding.
        synchronized (helper) {
            if(Looper.myLooper() == Looper.getMainLooper()){
                throw new IllegalStateException("Cannot run on MainThread");
            }

            if(helper.prefMaps == null){
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // helper.listener is the connection object for the bind; a failed bind skips the
                // wait.
                boolean isSuccess = appContext.bindService(intent, (OpenIdConnection) helper.listener, Context.BIND_AUTO_CREATE);
                if(isSuccess){
                    // Wait up to three seconds for the service connection.
                    synchronized (helper.editors){
                        try {
                            helper.editors.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If prefMaps is still null after the wait, openId stays empty.
                if(helper.prefMaps != null){
                    try {
                        openId = helper.getOpenId(appContext);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                try {
                    openId = helper.getOpenId(appContext);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return openId;
    }

    /**
     * Returns null when the identifier is not supported. Otherwise it returns the cached value. If
     * none is cached, it asks OaidHelper to load one, registers a content observer for the
     * identifier URI once (guarded by the null check), and returns whatever is then cached, which
     * may still be null.
     */
    public static String getOaid(Context context) {
        // The return value is unused; the lines below read OaidHelper's static fields directly.
        OaidHelper.getInstance(context);
        boolean supported = OaidHelper.isSupported;
        String oaid = null;
        if (supported) {
            oaid = OaidHelper.oaid;
            if (oaid == null) {
                OaidHelper.loadAndWaitForOaid(0, null);
                if (OaidHelper.oaidObserver == null) {
                    Context appContext = OaidHelper.appContext;
                    OaidHelper.oaidObserver = new OaidObserver(OaidHelper.instance, 0);
                    appContext.getContentResolver().registerContentObserver(
                            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, OaidHelper.oaidObserver);
                }
                oaid = OaidHelper.oaid;
            }
        }
        return oaid;
    }

    public static void huaweiSaveWallpaperPoint(Context context, PointF pf) {
        // A non-null point is stored as x and y joined by an underscore, so (12.5, 40.0) becomes
        // "12.5_40.0"; a null point instead records 0 for the prefs name in the listener map and
        // posts a b0_2 task built from the editor and the key to the PrefsManager handler.
        if(pf != null){
            String str = pf.x +"_"+pf.y;
            PrefsManager.getInstance(context).putString(PrefsManager.getPrefsName(context), "pref_huawei_wp_point", str);
        }
        else {
            PrefsManager prefs = PrefsManager.getInstance(context);
            String prefsName = PrefsManager.getPrefsName(context);
            SharedPreferences.Editor editor = prefs.getEditor(prefsName);
            ((HashMap) prefs.listener).put(prefsName, 0);
            ((WorkerHandler) prefs.handler).post(new b0_2(4, editor, "pref_huawei_wp_point"));
        }
    }

    public static int getThemeColor() {
        // Either launcher flag makes the color come from a color resource while the application
        // context exists; otherwise, or before it exists, the static accent is returned.
        if(Utilities.IS_NEW_STYLE_LAUNCHER || Utilities.IS_LOVE_LAUNCHER){
            if (LauncherApplication.getContext() != null) {
                return LauncherApplication.getContext().getResources().getColor(2131100740);
            } else {
                return sThemeColor;
            }
        }else{
            return sThemeColor;
        }
    }

    /**
     * Looks up the stored accent name in a string array and takes the color at the same index of a
     * parallel int array; an unknown name keeps the first color, and IS_13_LAUNCHER overrides the
     * result with the starting default.
     */
    public static void initColor(Context context) {
        String[] colorNames = context.getResources().getStringArray(2130903043);
        int[] colorValues = context.getResources().getIntArray(2130903044);
        String value = LauncherUtils.getPrefAccentColor(context);
        int def = colorValues[0];

        // The two arrays must have the same length and order, or a name would pick the wrong color
        // or index past the int array.
        for(int i = 0; i < colorNames.length; i++) {
            if (TextUtils.equals(colorNames[i], value)) {
                def = colorValues[i];
                break;
            }
        }

        sThemeColor = def;
        if(Utilities.IS_13_LAUNCHER){
            sThemeColor = 0xFF2DAFFF;
        }
    }

    public static String getPrefAccentColor(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default name comes from a string resource, used until setPrefAccentColor stores one.
        return preferences.getString("pref_accent_color",
                context.getResources().getString(2132018346));
    }

    /**
     * Stores only the name; sThemeColor changes only when initColor runs again or setThemeColor is
     * called.
     */
    public static void setPrefAccentColor(Context context, String colorName) {
        PrefsManager.getInstance(context).putString(PrefsManager.getPrefsName(context), "pref_accent_color", colorName);
    }

    /**
     * Changes the in-memory accent and broadcasts action_theme_color_change restricted to this
     * package by setPackage; nothing is persisted here.
     */
    public static void setThemeColor(int color, Context context) {
        sThemeColor = color;
        Intent intent = new Intent("action_theme_color_change");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Parses pref_breath_light_colors as semicolon-separated decimal ints, e.g. "-65536;-256"
     * gives two colors. Any entry that is not a decimal int, including hex text or the blank left
     * when the value trims to empty, returns the six defaults instead.
     */
    public static int[] getBreathLightColors(Context context) {
        int[] defaultColors = new int[]{ 0xFFFF6565, 0xFFFFFF01, 0xFF01FF01, 0xFF01FFFF, 0xFF655FFE, 0xFFFF01FE };
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String colors = sharedPrefs.getString("pref_breath_light_colors", "");
        if (TextUtils.isEmpty(colors)) {
            return defaultColors;
        }

        colors = colors.trim();
        String[] tmp = colors.split(";");
        // A value made only of separators, such as ";", splits to an empty array and also falls
        // back to the defaults.
        if (tmp.length <= 0) {
            return defaultColors;
        }

        int[] breathLightColors = new int[tmp.length];
        try {
            for (int i = 0; i < tmp.length; i++) {
                breathLightColors[i] = Integer.parseInt(tmp[i]);
            }
        } catch (Exception e) {
            return defaultColors;
        }

        return breathLightColors;
    }

    /**
     * Same parsing as getBreathLightColors for pref_marquee_colors; the seven defaults start and
     * end with the same color.
     */
    public static int[] getMarqueeColors(Context context) {
        int[] defaultColors = new int[]{ 0xFFFD0000, 0xFFFFFF01, 0xFF01FF01, 0xFF01FFFF, 0xFF0101FE, 0xFFFF01FE, 0xFFFD0000 };
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String colors = sharedPrefs.getString("pref_marquee_colors", "");
        if (TextUtils.isEmpty(colors)) {
            return defaultColors;
        }

        colors = colors.trim();
        String[] tmp = colors.split(";");
        if (tmp.length <= 0) {
            return defaultColors;
        }

        int[] breathLightColors = new int[tmp.length];
        try {
            for (int i = 0; i < tmp.length; i++) {
                breathLightColors[i] = Integer.parseInt(tmp[i]);
            }
        } catch (Exception e) {
            return defaultColors;
        }

        return breathLightColors;
    }

    public static String getPhotoEffectName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Default name comes from a string resource when nothing is stored.
        return preferences.getString("pref_photo_effect_name", context.getResources().getString(2132017970));
    }

    public static String getEdgeEffectName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to "none" when no edge effect has been chosen.
        return preferences.getString("pref_edge_effect_name", "none");
    }

    public static String getLiveEffectName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("pref_live_effect_name", context.getResources().getString(2132017960));
    }

    /**
     * Returns null when nothing is stored for this effect; otherwise the trimmed value split on
     * semicolons, so "/a.jpg;/b.jpg" gives two paths.
     */
    public static String[] getPicturePaths(Context context, String effectName) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String paths = sharedPrefs.getString("pref_picture_effect_picture_path_" + effectName, "");
        if (TextUtils.isEmpty(paths)) {
            return null;
        }
        paths = paths.trim();
        String[] tmp = paths.split(";");
        return tmp;
    }

    /**
     * Same as getPicturePaths but reads the separate _origin_ key for each effect.
     */
    public static String[] getOriginPicturePaths(Context context, String effectName) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String paths = sharedPrefs.getString("pref_picture_effect_picture_path_origin_" + effectName, "");
        if (TextUtils.isEmpty(paths)) {
            return null;
        }
        paths = paths.trim();
        String[] tmp = paths.split(";");
        return tmp;
    }

    public static int getPictureDisplayScreen(Context context, String effectName) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Per-effect int whose default comes from an integer resource.
        return sharedPrefs.getInt(android.support.v4.media.FloatAndStringSteps.x("pref_picture_effect_display_screen_", effectName),
                context.getResources().getInteger(2131492919));
    }

    /**
     * The class's one abstract member; each subclass builds a Particle from the given arrays and
     * int.
     */
    public abstract Particle buildLayer(int[] moleculeStarId, int[] moleculeRadii2, int[] initialRadius, int moleculeRadii3, int[] moleculeRadiiOrig);

    /**
     * Clears the translucent status and navigation flags and sets
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs to take effect; where that
     * method is missing the NoSuchMethodError is swallowed, as is any other exception.
     */
    public static void setActivityStatusBarColor(Activity activity, int color) {
        try {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } catch (NoSuchMethodError e) {
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as setActivityStatusBarColor on a given window, coloring the navigation bar as
     * well.
     */
    public static void setWindowBarColors(Window window, int color) {
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        } catch (NoSuchMethodError | Exception ignored) { }
    }



    /**
     * Lazily creates the shared ChineseSorter under the class lock, passing true when Collator
     * offers Locale.CHINESE or Locale.CHINA, and returns that same instance on later calls.
     */
    public static ChineseSorter getChineseSorter() {
        char[] charTable = ChineseSorter.charTable;
        ChineseSorter localChineseSorter;
        synchronized (ChineseSorter.class) {
            if (ChineseSorter.instance == null) {
                boolean hasChinese = false;
                Locale[] arrayOfLocale = Collator.getAvailableLocales();
                for (int i = 0; i < arrayOfLocale.length; i++) {
                    if (arrayOfLocale[i].equals(Locale.CHINESE) || arrayOfLocale[i].equals(Locale.CHINA)) {
                        hasChinese = true;
                        break;
                    }
                }
                if (hasChinese) {
                    ChineseSorter.instance = new ChineseSorter(true);
                } else {
                    ChineseSorter.instance = new ChineseSorter(false);
                }
            }
            localChineseSorter = ChineseSorter.instance;
        }
        return localChineseSorter;
    }

    /**
     * Groups images by parent folder name; the first entry is always an overall folder holding the
     * input list itself, named from one of two string resources chosen by flag.
     */
    public static ArrayList groupImagesByFolder(Context context, ArrayList images, boolean flag) {
        ArrayList folders = new ArrayList();
        String folderName = context.getResources().getString(flag ? 2132017272 : 2132017271);
        ImageFolder folder = new ImageFolder();
        folder.name = folderName;
        folder.images = images;
        folders.add(folder);
        if (!images.isEmpty()) {
            int count = images.size();
            for (int i = 0; i < count; i++) {
                String path = ((Image)images.get(i)).path;
                String folderPath = "";
                if (path != null && path.length() > 0) {
                    // The second-to-last segment is the parent folder: /sdcard/DCIM/Camera/a.jpg
                    // gives Camera, while a bare "a.jpg" splits into one segment and the image is
                    // skipped.
                    String[] items = path.split(File.separator);
                    if (items.length >= 2) {
                        folderPath = items[items.length - 2];
                    }
                }
                if (TextUtils.isEmpty(folderPath)) {
                    continue;
                }

                // Folders are matched by name with a linear scan over those found so far; on a
                // match, folder is left pointing at that entry for the add below.
                boolean hasFolder = false;
                if (!folders.isEmpty()) {
                    int folderSize = folders.size();
                    for (int j = 0; j < folderSize; j++) {
                        folder = (ImageFolder)folders.get(j);
                        if (folderPath.equals(folder.name)) {
                            hasFolder = true;
                            break;
                        }
                    }
                }
                if (!hasFolder) {
                    folder = new ImageFolder();
                    folder.name = folderPath;
                    folders.add(folder);
                }

                Image image = (Image)images.get(i);
                if (image == null || image.path == null || image.path.length() <= 0) {
                    continue;
                }

                if (folder.images == null) {
                    folder.images = new ArrayList();
                }
                folder.images.add(image);
            }
        }
        return folders;
    }

    /**
     * With no cause, an exception from close propagates. With a cause, a close failure is attached
     * to it through AppUtils.suppressed so the original error stays the one thrown. A null
     * closeable does nothing.
     */
    public static final void closeWithError(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable throwable) {
                AppUtils.suppressed(cause, throwable);
            }
        }
    }

}
