/*
 * Lazily creates and caches shared services. Each one is built on the first request from the
 * caller's application context and returned unchanged afterwards, so contexts passed later are
 * ignored. Most getters are synchronized on this object; getInstallHelper, getThemeHelper and
 * getRotationHelper are not. Field names often differ from the getters that fill them, and
 * getWallpaperTarget reaches other services through the injector from FileCloser rather than
 * through this object.
 */
package com.android.wallpaper.module;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.threading.CallbackAdapter;
import category.ThemeDownloadController;
import app.coroutine.WallpaperPrefs;
import provider.BillingHelper;
import app.common.AnimationHolder;
import storage.AppStorage;
import app.common.WallpaperCache;
import util.ThemeHelper;

import java.util.ArrayList;

public abstract class WallpaperComponents implements ComponentProvider {

    public AnimationHolder colorCache;
    public CropExecutor wallpaperSettings;
    public CurrentWallpaperLoader clockHelper;
    public WallpaperPrefs preferenceHelper;
    public NetworkHelper networkTarget;
    public NetworkHelper wallpaperTarget;
    public BillingHelper cacheHelper;
    public CacheHelper rotationHelper;
    public com.android.billingclient.api.u_2 billingService;
    public ThemeHelper themeHelper;
    public WallpaperPrefs secondaryPreferenceHelper;
    public CallbackAdapter imageLoader;
    public PickerSections installHelper;
    public com.android.billingclient.api.m_2 billingListener;
    public AppStorage appStorage;
    public WallpaperCache secondaryStorage;

    /**
     * Built with the int 3, while getSecondaryPreferenceHelper builds a separate WallpaperPrefs
     * with 2, so the two never share an instance.
     */
    @Override
    public synchronized WallpaperPrefs getPreferenceHelper(Context context) {
        if (preferenceHelper == null) {
            preferenceHelper = new WallpaperPrefs(context.getApplicationContext(), 3);
        }
        return preferenceHelper;
    }

    /**
     * Returns the same PickerSections every time; it is the SectionBuilder implementation handed
     * to callers.
     */
    @Override
    public SectionBuilder getInstallHelper() {
        if (installHelper == null) {
            installHelper = new PickerSections();
        }
        return installHelper;
    }

    /**
     * Returns the cached CropExecutor as a SettingsStore; all CropExecutor instances share one
     * static executor.
     */
    public final synchronized SettingsStore getSettingsStore() {
        if (wallpaperSettings == null) {
            wallpaperSettings = new CropExecutor();
        }
        return wallpaperSettings;
    }

    public final synchronized CurrentWallpaperLoader getClockHelper(Context context) {
        if (clockHelper == null) {
            clockHelper = new CurrentWallpaperLoader(context.getApplicationContext());
        }
        return clockHelper;
    }

    /**
     * Not synchronized, unlike most of the getters around it.
     */
    public final ThemeHelper getThemeHelper(Context context) {
        if (themeHelper == null) {
            themeHelper = new ThemeHelper(context.getApplicationContext());
        }
        return themeHelper;
    }

    /**
     * Builds a fresh fragment on each call and caches nothing; the collection id goes into its
     * arguments under category_collection_id.
     */
    public final synchronized ThemeDownloadController createCategoryFragment(String collectionId) {
        ThemeDownloadController fragment;
        Bundle arguments;
        arguments = new Bundle();
        arguments.putString("category_collection_id", collectionId);
        fragment = new ThemeDownloadController();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Stored in networkTarget; getWallpaperTarget fills the same NetworkHelper fields with
     * different kinds of object.
     */
    public final synchronized NetworkHelper getNetworkTarget(Context context) {
        if (networkTarget == null) {
            Context applicationContext = context.getApplicationContext();
            NetworkHelper helper = new NetworkHelper();
            // Here connectivityService holds the system connectivity service and listeners starts
            // as an empty list.
            helper.connectivityService = (ConnectivityManager) (helper.context = applicationContext.getApplicationContext())
                    .getSystemService("connectivity");
            helper.listeners = new ArrayList<>();
            networkTarget = helper;
        }
        return networkTarget;
    }

    public final synchronized WallpaperPrefs getSecondaryPreferenceHelper(Context context) {
        if (secondaryPreferenceHelper == null) {
            secondaryPreferenceHelper = new WallpaperPrefs(context.getApplicationContext(), 2);
        }
        return secondaryPreferenceHelper;
    }

    /**
     * Kept in colorCache, as an AnimationHolder built with the int 4.
     */
    public final synchronized AnimationHolder getColorCache(Context context) {
        if (colorCache == null) {
            colorCache = new AnimationHolder(context.getApplicationContext(), 4);
        }
        return colorCache;
    }

    /**
     * Kept in the cacheHelper field, and the context is passed as given rather than as its
     * application context.
     */
    public final synchronized BillingHelper getBillingService(Context context) {
        if (cacheHelper == null) {
            cacheHelper = BillingHelper.create(context);
        }
        return cacheHelper;
    }

    /**
     * Kept in the rotationHelper field, not in a field named after CacheHelper.
     */
    public final synchronized CacheHelper getCacheHelper(Context context) {
        if (rotationHelper == null) {
            rotationHelper = new CacheHelper(context.getApplicationContext());
        }
        return rotationHelper;
    }

    /**
     * Casts the injector to WallpaperComponents, so the injector must be one; the preference
     * helper and AppStorage come from that injector, which need not be this object.
     */
    public final synchronized NetworkHelper getWallpaperTarget(Context context) {
        if (wallpaperTarget == null) {
            Context applicationContext = context.getApplicationContext();
            NetworkHelper helper = new NetworkHelper();
            Context helperContext = helper.context = applicationContext.getApplicationContext();
            ComponentProvider provider = FileCloser.getInjector();
            helper.connectivityService = provider.getPreferenceHelper(helperContext);
            // Unlike getNetworkTarget, connectivityService here holds the preference helper,
            // listeners the shared AppStorage and cache the WallpaperManager.
            helper.listeners = ((WallpaperComponents) provider).getRotationHelper();
            helper.cache = (WallpaperManager) applicationContext.getSystemService("wallpaper");
            wallpaperTarget = helper;
        }
        return wallpaperTarget;
    }

    /**
     * Fills appStorage without locking; getWallpaperTarget reaches it through the injector.
     */
    public final AppStorage getRotationHelper() {
        if (appStorage == null) {
            appStorage = new AppStorage();
        }
        return appStorage;
    }


    /** Shared helper that WifiOnlyDialogFragment creates on first use, under this object's lock. */
    public com.android.billingclient.api.m_2 deviceHelper;
}
