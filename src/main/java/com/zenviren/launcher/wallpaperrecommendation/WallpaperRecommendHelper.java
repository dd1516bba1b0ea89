/*
 * Sets up a built-in default 3D wallpaper and persists its asset list, with one variant for
 * new-style builds and another for Aries builds. When the class loads, the static block builds a
 * WallpaperBean from asset paths and stores it in the wallpaper store's static currentWallpaper.
 * saveWallpaper3d writes the same paths as a string list under "picPreURL" in the default shared
 * preferences. isEnableWallpaper3D reads the count stored under "picPreURL_size" from those
 * preferences.
 */
package com.zenviren.launcher.wallpaperrecommendation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.analytics.LauncherUtils;
import app.wallpaper.model.WallpaperBean;

import com.zenviren.launcher.Utilities;
import com.evmeria.store.wallpaper3dStoreMain;

import java.util.ArrayList;

import config.BuildFlags;

public abstract class WallpaperRecommendHelper {
    public static final int DEFAULT_INDEX = 0;

    static {
        // Runs once, when the class is first loaded. If both style flags are set, the new-style
        // branch wins. If neither is set, currentWallpaper is left as it was.
        if (Utilities.IS_NEW_STYLE_LAUNCHER) {
            WallpaperBean defaultWallpaper = new WallpaperBean();
            defaultWallpaper.wallpaperId = 1001;
            defaultWallpaper.wallpaperName = "Internal";
            defaultWallpaper.wallpaperPreviewUrl = "file:///android_asset/data/wallpaper_galaxy_star_preview.png";

            // The first entry is the asset folder "data" and the rest are files inside it. This
            // list must match the one saveWallpaper3d writes for the same style.
            defaultWallpaper.imageList.add("data");
            defaultWallpaper.imageList.add("data/wallpaper_galaxy_star_01_1.0_1.0.png");
            defaultWallpaper.imageList.add("data/wallpaper_galaxy_star_02_0.8_0.7.png");
            defaultWallpaper.imageList.add("data/wallpaper_galaxy_star_03_0.3_0.6.png");
            defaultWallpaper.imageList.add("data/wallpaper_galaxy_star_04_0.5_0.5.png");

            wallpaper3dStoreMain.currentWallpaper = defaultWallpaper;
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            WallpaperBean defaultWallpaper = new WallpaperBean();
            defaultWallpaper.wallpaperId = 1001;
            defaultWallpaper.wallpaperName = "Internal";
            defaultWallpaper.wallpaperPreviewUrl = "file:///android_asset/data/wallpaper_xingkong_preview.png";

            defaultWallpaper.imageList.add("data");
            // The Aries variant pairs each layer image with a mask image and ends the list with a
            // config file.
            defaultWallpaper.imageList.add("data/wallpaper_xingkong_01_0.2_0.2.png");
            defaultWallpaper.imageList.add("data/wallpaper_xingkong_01_0.2_0.2_mask.png");
            defaultWallpaper.imageList.add("data/wallpaper_xingkong_02_0.2_0.2.png");
            defaultWallpaper.imageList.add("data/wallpaper_xingkong_02_0.2_0.2_mask.png");
            defaultWallpaper.imageList.add("data/cfg.txt");

            wallpaper3dStoreMain.currentWallpaper = defaultWallpaper;
        }
    }

    public static boolean isEnableWallpaper3D(Context context) {
        // New-style builds with the build flag set return false without reading preferences at
        // all.
        if (Utilities.IS_NEW_STYLE_LAUNCHER && BuildFlags.disableWallpaper3D) {
            return false;
        }
        SharedPreferences devicePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key defaults to 0, so a device that has never saved the list reports 3D
        // wallpaper as disabled.
        return devicePrefs.getInt("picPreURL_size", 0) > 0;
    }

    /**
     * Rebuilds the asset list for the current launcher style and saves it to preferences. The list
     * is built with the same branch order as the static block.
     */
    public static void saveWallpaper3d(Context context) {
        ArrayList<String> collection = null;
        if (Utilities.IS_NEW_STYLE_LAUNCHER) {
            collection = new ArrayList<>();
            collection.add("data");
            collection.add("data/wallpaper_galaxy_star_01_1.0_1.0.png");
            collection.add("data/wallpaper_galaxy_star_02_0.8_0.7.png");
            collection.add("data/wallpaper_galaxy_star_03_0.3_0.6.png");
            collection.add("data/wallpaper_galaxy_star_04_0.5_0.5.png");
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            collection = new ArrayList<>();
            collection.add("data");
            collection.add("data/wallpaper_xingkong_01_0.2_0.2.png");
            collection.add("data/wallpaper_xingkong_01_0.2_0.2_mask.png");
            collection.add("data/wallpaper_xingkong_02_0.2_0.2.png");
            collection.add("data/wallpaper_xingkong_02_0.2_0.2_mask.png");
            collection.add("data/cfg.txt");
        }
        // With neither style flag set there is nothing to save, and preferences are left
        // untouched.
        if (collection == null) {
            return;
        }

        SharedPreferences devicePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        LauncherUtils.saveStringList(collection, devicePrefs, "picPreURL");
    }
}
