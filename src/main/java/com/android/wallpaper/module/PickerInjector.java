package com.android.wallpaper.module;

import android.content.Context;

import com.android.billingclient.api.n0_2;

import app.coroutine.WallpaperPrefs;

/**
 * The picker's injector, which hands out its shared helpers (set in y_2.a_5 at start-up).
 */
public interface PickerInjector {

    /** The wallpaper preferences (rotation state, colours). */
    WallpaperPrefs c(Context context);

    /** The wallpaper client. */
    n0_2 e(Context context);
}
