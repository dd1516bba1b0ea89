package com.zenviren.launcher;

import app.analytics.LauncherUtils;
import com.android.billingclient.api.m_2;
import com.android.wallpaper.module.y_2;
import com.zenviren.launcher.icon.AdaptiveIconShape;
import shapes.IconShapeRenderer;
import shapes.ShapeUtils;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import android.graphics.drawable.BitmapDrawable;
import com.zenviren.launcher.theme.LauncherThemeUtil;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.zenviren.launcher.compat.LauncherActivityInfoCompat;
import java.util.ArrayList;

/**
 * Titles and icon bitmaps of launchable activities, loaded from the package manager once per
 * component and kept until the package changes.
 */
public class IconCache {
    private final Context mContext;
    private final PackageManager mPackageManager;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();

    /** A title and icon; mono is the icon's one-colour layer where realMono is set. */
    public static final class CacheEntry {
        public CharSequence title;
        public Bitmap icon;
        public boolean realMono;
        public Bitmap mono;
    }

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
    }

    /** Sets app's title and iconBitmap from activity, the activity app names. */
    public synchronized void getTitleAndIcon(AppInfo app, ActivityInfo activity) {
        CacheEntry entry = mCache.get(app.componentName);
        if (entry == null) {
            entry = new CacheEntry();
            CharSequence label = activity.loadLabel(mPackageManager);
            entry.title = label == null ? app.componentName.getClassName() : label.toString().trim();
            entry.icon = Utilities.createIconBitmap(activity.loadIcon(mPackageManager), mContext);
            // Cut to the shape of the icon shape setting (IconShapeSettingActivity) while it is on.
            if (LauncherUtils.getIconShape() != AdaptiveIconShape.sNone) {
                ShapeUtils.loadShapes(mContext);
                entry.icon = new IconShapeRenderer().applyShape(entry.icon, y_2.l(mContext), new m_2(14));
            }
            if (mTileColor != 0) {
                entry.icon = drawOnTile(entry.icon, mTileColor);
            }
            iconHandle(entry, null, app.componentName);
            if (!mTempCache) {
                mCache.put(app.componentName, entry);
            }
        }
        app.title = entry.title;
        app.iconBitmap = entry.icon;
    }

    /** Forgets the entries of packageName, so that they are loaded again after an update. */
    public synchronized void removeIconsForPkg(String packageName) {
        for (Iterator<ComponentName> it = mCache.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    /** Forgets every entry and the theme read, so that all icons load again with the theme applied since. */
    public synchronized void reset() {
        mCache.clear();
        mThemeUtil = null;
    }

    /**
     * The launcher's own drawable icon for component (null for the launcher's functions) at the
     * size and on the tile of app icons, so that it sits among them alike.
     */
    public synchronized Bitmap attachBelowUponBitmapDrawable(Bitmap icon, ComponentName component) {
        CacheEntry entry = new CacheEntry();
        entry.icon = Utilities.createIconBitmap(new BitmapDrawable(mContext.getResources(), icon), mContext);
        if (mTileColor != 0) {
            entry.icon = drawOnTile(entry.icon, mTileColor);
        }
        iconHandle(entry, null, component);
        return entry.icon;
    }

    /** Loads the icons of the apps of the last model load anew, on the caller's thread. */
    public static void runPendingCacheUpdate(IconCache cache) {
        LauncherModel model = LauncherAppState.getInstance(cache.mContext).getModel();
        for (AppInfo app : new java.util.ArrayList<>(model.mBgAllAppsList.data)) {
            try {
                ActivityInfo activity = cache.mPackageManager.getActivityInfo(app.componentName, 0);
                synchronized (cache) {
                    cache.mCache.remove(app.componentName);
                }
                cache.getTitleAndIcon(app, activity);
            } catch (PackageManager.NameNotFoundException e) {
                // the app went away; the package receiver reloads the workspace
            }
        }
    }

    private LauncherThemeUtil mThemeUtil;

    /** The applied theme's icon resources (icon backgrounds, masks, the icon pack's icons); made on first use. */
    public synchronized LauncherThemeUtil getThemeUtil() {
        if (mThemeUtil == null) {
            mThemeUtil = new LauncherThemeUtil(true);
            try {
                mThemeUtil.setThemePackage(mContext, LauncherThemeUtil.getThemePackageName(mContext, true));
            } catch (Exception e) {
                // The theme cannot be read: the default icons show.
            }
            mThemeUtil.initFilter();
        }
        return mThemeUtil;
    }

    /**
     * The colour of icon tiles for the wallpaper-coloured theme: the primary colour of the
     * wallpaper colours held for a preview, else of the home-screen wallpaper; 0 when there are
     * none.
     */
    public int getColorBg() {
        if (WallpaperColorWrap.savedColors != null) {
            return WallpaperColorWrap.savedColors.e();
        }
        WallpaperColors colors = WallpaperManager.getInstance(mContext).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        return colors == null ? 0 : colors.getPrimaryColor().toArgb();
    }


    /** The shapes of the internal themes' icon shape group ("internal_icon_shape_group"). */
    public final ArrayList<String> iconShapeGroup = new ArrayList<>();

    /**
     * A cache of its own for previewing the theme themePkg (themeFile names a downloaded theme's
     * file), e.g. for the theme store's icon-shape preview; the launcher's cache stays untouched.
     */
    public IconCache(Context context, InvariantDeviceProfile idp, String themeFile, String themePkg) {
        this(context);
        LauncherThemeUtil themeUtil = new LauncherThemeUtil(true);
        try {
            themeUtil.setThemePackage(context, themePkg);
        } catch (Exception e) {
            // The theme cannot be read: the preview shows the default icons.
        }
        themeUtil.initFilter();
        mThemeUtil = themeUtil;
    }

    /** Sets app's title and iconBitmap from the launcher activity info describes. */
    public void getTitleAndIcon(AppInfo app, LauncherActivityInfoCompat info, boolean useLowResIcon) {
        try {
            getTitleAndIcon(app, mPackageManager.getActivityInfo(info.getComponentName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // the app went away meanwhile: it keeps what it shows
        }
    }

    /** Set when this cache shows another theme than the applied one (a preview's cache). */
    public boolean mHadChangeTheme;
    /** A temporary cache (for a preview): icons are made on each request and not kept. */
    private boolean mTempCache;
    /** The colour of the tile drawn behind each icon, 0 for none. */
    private int mTileColor;

    /** Shows the icons of theme themePkg from now on: its resources are read and the icons made anew. */
    public synchronized void setThemePackage(String themePkg) {
        LauncherThemeUtil themeUtil = new LauncherThemeUtil(true);
        try {
            themeUtil.setThemePackage(mContext, themePkg);
        } catch (Exception e) {
            // The theme cannot be read: the default icons show.
        }
        themeUtil.initFilter();
        mThemeUtil = themeUtil;
        mCache.clear();
    }

    /** Makes this a temporary cache, for a preview: it keeps no icons. */
    public synchronized void setTempIconCache() {
        mTempCache = true;
        mCache.clear();
    }

    /**
     * Draws the icons on tiles of the wallpaper colour (getColorBg()), the look of the
     * wallpaper-coloured theme, from now on.
     */
    public synchronized void updateColorAdapterPreview() {
        mTileColor = getColorBg();
        mCache.clear();
    }

    /** Forgets every icon and the theme; the cache is not used afterwards. */
    public synchronized void clearAndDestroy() {
        mCache.clear();
        mThemeUtil = null;
        mTileColor = 0;
    }

    /** Sets app's title and iconBitmap from its activity; nothing changes when the app is gone. */
    public void getTitleAndIcon(AppInfo app) {
        try {
            getTitleAndIcon(app, mPackageManager.getActivityInfo(app.componentName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // the app went away meanwhile: it keeps what it shows
        }
    }

    /** icon scaled to 80% on a rounded square of color, icon-sized. */
    private static Bitmap drawOnTile(Bitmap icon, int color) {
        int size = icon.getWidth();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRoundRect(0, 0, size, size, size / 4f, size / 4f, paint);
        canvas.scale(0.8f, 0.8f, size / 2f, size / 2f);
        canvas.drawBitmap(icon, 0, 0, null);
        return out;
    }


    /**
     * Themes entry.icon as the applied theme draws app icons: a layer theme puts it on its icon
     * background. info, the activity of component, may be null (the launcher's own functions).
     */
    public void iconHandle(CacheEntry entry, LauncherActivityInfoCompat info, ComponentName component) {
        LauncherThemeUtil theme = getThemeUtil();
        if (entry.icon == null || !theme.isLayerTheme(mContext)) {
            return;
        }
        android.graphics.drawable.Drawable background = theme.getIconBgColorType(entry.icon);
        if (background != null) {
            entry.icon = com.welrovan.theme.ThemePrefs.mergeBitmap(
                    Utilities.createIconBitmap(background, mContext), entry.icon, null);
        }
    }

    /** The icon shown for an app whose own icon cannot be loaded. */
    public android.graphics.drawable.Drawable getFullResDefaultActivityIcon() {
        return mPackageManager.getDefaultActivityIcon();
    }
}
