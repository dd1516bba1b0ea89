package com.welrovan.theme.store.livewallpaper.hypnoclock;

import com.welrovan.theme.store.livewallpaper.BackgroundWallpaperService;

/**
 * The hypnotic clock live wallpaper. Its clock renderer is not in this build (nothing in the tree
 * says how it draws), so this engine shows only the wallpaper's downloaded background.
 */
public class Clock2WallpaperService extends BackgroundWallpaperService {
    @Override
    protected String backgroundKey() {
        return "hypnotic_clock_wallpaper_background_path";
    }
}
