package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.theme.data.ThemeData;

/**
 * Theme preferences (applied theme package and file, likes, default dock apps) as static helpers,
 * and, per instance, the icon theme read from a theme package: its appfilter (ADW format: item
 * entries mapping components to drawables, iconback entries naming icon backgrounds), its
 * drawable list and its folder background. LauncherThemeUtil extends it per launcher flavor.
 */
public class ThemePrefs {

    private static final String KEY_THEME_PACKAGE = "pref_theme_package_name";
    private static final String KEY_THEME_FILE = "pref_theme_file_name";
    private static final String KEY_HAD_CHANGE_THEME = "pref_had_change_theme";
    private static final String KEY_LIKE_NUM = "pref_theme_like_num_";
    private static final String KEY_IS_LIKE = "pref_theme_is_like_";

    /** Read by the icon shape screen; nothing in the app changes it from 0. */
    public static int flag;
    /** Read by the theme color screen; nothing in the app changes it from 0. */
    public static int themeMode;

    protected Context mContext;
    /** Context of the theme package, whose resources hold the theme's drawables and XML. */
    protected Context mSkinContext;
    protected String mCurrentPkg;
    /** Package whose resources are read; the launcher itself for built-in and zip themes. */
    protected String mPackageName;
    /** Name of the theme's appfilter XML resource. */
    protected String mAppFilter = "appfilter";
    protected boolean mIsZipTheme;
    /** true: the theme is read from its appfilter only; false: its drawable list is tried first. */
    protected final boolean mApplyTheme;
    protected boolean isThemeInitFinish;
    /** Drawable names from the theme's "drawable" XML. */
    protected final ArrayList<String> mDrawableList = new ArrayList<>();
    /** Appfilter items: component ("ComponentInfo{pkg/cls}") to drawable name. */
    protected final HashMap<String, String> mIconMap = new HashMap<>();
    /** Icon backgrounds by drawable name. */
    protected final HashMap<String, Drawable> mIconColorBg = new HashMap<>();
    /** Icon backgrounds by hue, filled by subclasses that pick a background by icon color. */
    protected final SparseArray<Drawable> mIconColorBgHub = new SparseArray<>();
    protected final ArrayList<Integer> mIconColorBgIndex = new ArrayList<>();
    /** iconback names from the appfilter, in order; the first is the default background. */
    private final ArrayList<String> mIconBackNames = new ArrayList<>();

    public ThemePrefs(boolean applyTheme) {
        this.mApplyTheme = applyTheme;
    }

    // ---- Preferences (the default <package>_preferences file) ----

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored theme package; "" when none was applied yet. */
    public static String getAppliedTheme(Context context) {
        return prefs(context).getString(KEY_THEME_PACKAGE, "");
    }

    public static void setThemePackageName(Context context, String packageName) {
        prefs(context).edit().putString(KEY_THEME_PACKAGE, packageName).apply();
    }

    /** File name of the applied downloaded theme; "" for packages and built-in themes. */
    public static String getThemeFileName(Context context) {
        return prefs(context).getString(KEY_THEME_FILE, "");
    }

    /** A null name removes the stored one. */
    public static void setThemeFileName(Context context, String fileName) {
        prefs(context).edit().putString(KEY_THEME_FILE, fileName).apply();
    }

    public static void setPrefHadChangeTheme(Context context) {
        prefs(context).edit().putBoolean(KEY_HAD_CHANGE_THEME, true).apply();
    }

    /** The locally stored like count of a theme, or defaultCount when none is stored. */
    public static int getThemeLikeNum(Context context, String themeName, int defaultCount) {
        return prefs(context).getInt(KEY_LIKE_NUM + themeName, defaultCount);
    }

    public static void setThemeLikeNum(Context context, String themeName, int count) {
        prefs(context).edit().putInt(KEY_LIKE_NUM + themeName, count).apply();
    }

    /** Whether the user liked the theme; false when never set. */
    public static boolean getThemeIsLike(Context context, String themeName) {
        return prefs(context).getBoolean(KEY_IS_LIKE + themeName, false);
    }

    public static void setThemeIsLike(Context context, String themeName, boolean liked) {
        prefs(context).edit().putBoolean(KEY_IS_LIKE + themeName, liked).apply();
    }

    /**
     * Reports a like of the theme to the theme store. The store has no like endpoint in this
     * app, so nothing is sent; callers keep the count and the liked flag locally.
     */
    public static void setLikeNumAdd(ThemeData theme) {
    }

    /** Reports taking a like back; like setLikeNumAdd, nothing is sent. */
    public static void setLikeNumMin(ThemeData theme) {
    }

    /**
     * The component stored under key (default_dialer_cn, default_sms_cn, default_browser_cn,
     * default_camera_cn) for that dock role, in ComponentName.toString() form
     * ("ComponentInfo{pkg/cls}"); "" when none is stored.
     */
    public static String getDefaultDockCN(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Layers foreground between background and overlay at the background's size: background
     * stretched to fill, foreground scaled to fit and centred, overlay stretched on top. Returns
     * overlay when there is no background and null when there is no foreground. No input is
     * recycled.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground, Bitmap overlay) {
        if (background == null || background.isRecycled()) {
            return overlay;
        }
        if (foreground == null || foreground.isRecycled()) {
            return null;
        }
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect full = new Rect(0, 0, width, height);
        canvas.drawBitmap(background, null, full, paint);
        float scale = Math.min((float) width / foreground.getWidth(), (float) height / foreground.getHeight());
        int foregroundWidth = Math.round(foreground.getWidth() * scale);
        int foregroundHeight = Math.round(foreground.getHeight() * scale);
        int left = (width - foregroundWidth) / 2;
        int top = (height - foregroundHeight) / 2;
        canvas.drawBitmap(foreground, null, new Rect(left, top, left + foregroundWidth, top + foregroundHeight), paint);
        if (overlay != null && !overlay.isRecycled()) {
            canvas.drawBitmap(overlay, null, full, paint);
        }
        canvas.setBitmap(null);
        return result;
    }

    // ---- Icon theme ----

    /**
     * Switches to the theme package pkg: its own resources are read, through its appfilter. The
     * launcher's own package is read through context. A different package drops what was read
     * from the previous one.
     */
    public void setThemePackage(Context context, String pkg)
            throws PackageManager.NameNotFoundException, IOException, SAXException {
        mContext = context;
        if (TextUtils.equals(mCurrentPkg, pkg)) {
            return;
        }
        mCurrentPkg = pkg;
        mPackageName = pkg;
        mAppFilter = "appfilter";
        mIsZipTheme = false;
        mSkinContext = TextUtils.equals(pkg, context.getPackageName())
                ? context : context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
        isThemeInitFinish = false;
        mDrawableList.clear();
        mIconMap.clear();
        mIconColorBg.clear();
        mIconBackNames.clear();
        mIconColorBgHub.clear();
        mIconColorBgIndex.clear();
    }

    /** Reads the theme's "drawable" XML: every item's drawable name goes into mDrawableList. */
    protected void initByDrawable() {
        parseXml("drawable", new TagHandler() {
            @Override
            public void onTag(XmlPullParser parser) {
                if ("item".equals(parser.getName())) {
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (!TextUtils.isEmpty(drawable) && !mDrawableList.contains(drawable)) {
                        mDrawableList.add(drawable);
                    }
                }
            }
        });
    }

    /** Reads the item entries of the appfilter XML called name into mIconMap. */
    protected void initByAppfilter(String name) {
        parseXml(name, new TagHandler() {
            @Override
            public void onTag(XmlPullParser parser) {
                if ("item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(drawable)) {
                        mIconMap.put(component, drawable);
                    }
                }
            }
        });
    }

    /**
     * Reads the icon configuration of the appfilter (mAppFilter): the iconback entry's img1,
     * img2, ... attributes name the icon backgrounds, which are loaded into mIconColorBg.
     */
    protected void parseIconCfgFromXML() {
        parseXml(mAppFilter, new TagHandler() {
            @Override
            public void onTag(XmlPullParser parser) {
                if (!"iconback".equals(parser.getName())) {
                    return;
                }
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String value = parser.getAttributeValue(i);
                    if (parser.getAttributeName(i).startsWith("img") && !TextUtils.isEmpty(value)
                            && !mIconBackNames.contains(value)) {
                        mIconBackNames.add(value);
                        Drawable drawable = loadSkinDrawable(value);
                        if (drawable != null) {
                            mIconColorBg.put(value, drawable);
                        }
                    }
                }
            }
        });
    }

    /**
     * The icon background called name, or the theme's first one for a null or empty name; null
     * when the theme has none. The drawable is shared.
     */
    public Drawable getIconBackgroundDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            if (mIconBackNames.isEmpty()) {
                return null;
            }
            name = mIconBackNames.get(0);
        }
        Drawable drawable = mIconColorBg.get(name);
        if (drawable == null) {
            drawable = loadSkinDrawable(name);
            if (drawable != null) {
                mIconColorBg.put(name, drawable);
            }
        }
        return drawable;
    }

    /**
     * A new, unshared copy of getIconBackgroundDrawable(name), so it can be tinted without
     * changing the shared one.
     */
    public Drawable getIconBackgroundPureDrawable(String name) {
        Drawable drawable = getIconBackgroundDrawable(name);
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }

    /** The background for icon; without a color-based choice this is the default background. */
    public Drawable getIconBgColorType(Bitmap icon) {
        return getIconBackgroundDrawable("");
    }

    /** A layer theme puts every icon on one of its icon backgrounds. */
    public boolean isLayerTheme(Context context) {
        return !mIconBackNames.isEmpty();
    }

    /** The theme's "folder_background_drawable", or null when it has none. */
    public Drawable getFolderIconBackground(Context context) {
        if (mSkinContext == null) {
            mSkinContext = context;
        }
        return loadSkinDrawable("folder_background_drawable");
    }

    private interface TagHandler {
        void onTag(XmlPullParser parser);
    }

    private Context skinContext() {
        return mSkinContext != null ? mSkinContext : mContext;
    }

    private String skinPackage(Context skin) {
        return mPackageName != null ? mPackageName : skin.getPackageName();
    }

    /** Calls handler for every start tag of the theme's XML resource name; missing XML is skipped. */
    private void parseXml(String name, TagHandler handler) {
        Context skin = skinContext();
        if (skin == null || TextUtils.isEmpty(name)) {
            return;
        }
        Resources res = skin.getResources();
        int id = res.getIdentifier(name, "xml", skinPackage(skin));
        if (id == 0) {
            return;
        }
        XmlResourceParser parser = res.getXml(id);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    handler.onTag(parser);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    private Drawable loadSkinDrawable(String name) {
        Context skin = skinContext();
        if (skin == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Resources res = skin.getResources();
        int id = res.getIdentifier(name, "drawable", skinPackage(skin));
        if (id == 0) {
            return null;
        }
        try {
            return res.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
