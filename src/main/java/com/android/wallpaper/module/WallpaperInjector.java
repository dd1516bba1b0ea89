package com.android.wallpaper.module;

/**
 * The wallpaper-picker injector as the picker screens hold it; they cast it to the concrete
 * {@link WallpaperComponents} for the helpers they need.
 */
public interface WallpaperInjector {
}
