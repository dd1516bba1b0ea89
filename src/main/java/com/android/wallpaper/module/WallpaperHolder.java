/*
 * Holds a static instance slot, a shared lock object and an untyped item list.
 */
package com.android.wallpaper.module;

import java.util.ArrayList;

public final class WallpaperHolder {

    public static WallpaperHolder instance;
    public static final Object lock = new Object();
    public ArrayList items;

    public WallpaperHolder() {
    }
}
