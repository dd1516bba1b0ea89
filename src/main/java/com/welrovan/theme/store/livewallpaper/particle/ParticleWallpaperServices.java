package com.welrovan.theme.store.livewallpaper.particle;

import com.welrovan.theme.store.livewallpaper.BackgroundWallpaperService;

/**
 * The particle live wallpaper. Its particle renderer is not in this build (nothing in the tree
 * says how it draws), so this engine shows only the wallpaper's downloaded background.
 */
public class ParticleWallpaperServices extends BackgroundWallpaperService {
    @Override
    protected String backgroundKey() {
        return "particle_wallpaper_background_path";
    }
}
