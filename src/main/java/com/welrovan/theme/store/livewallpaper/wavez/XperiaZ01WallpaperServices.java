package com.welrovan.theme.store.livewallpaper.wavez;

import com.welrovan.theme.store.livewallpaper.BackgroundWallpaperService;

/**
 * The "Xperia Z01" wave live wallpaper. Its wave renderer is not in this build (nothing in the
 * tree says how it draws), so this engine shows only the wallpaper's downloaded background.
 */
public class XperiaZ01WallpaperServices extends BackgroundWallpaperService {
    @Override
    protected String backgroundKey() {
        return "xperiaz01_wallpaper_background_path";
    }
}
