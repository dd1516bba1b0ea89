package com.android.wallpaper.module;

import android.content.Context;

import app.coroutine.WallpaperPrefs;

/**
 * The part of the wallpaper-picker injector that hands out the picker's preferences and the
 * factory that builds its sections.
 */
public interface ComponentProvider {

    WallpaperPrefs getPreferenceHelper(Context context);

    SectionBuilder getInstallHelper();
}
