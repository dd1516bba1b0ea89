package com.welrovan.theme.store.livewallpaper.gradient;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.gradient.GradientBackground;

/**
 * The animated gradient live wallpaper: runs GradientBackground (the gradient shader) through
 * libgdx's live wallpaper backend.
 */
public class GradientWallpaperService extends AndroidLiveWallpaperService {
    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new GradientBackground(), config);
    }
}
