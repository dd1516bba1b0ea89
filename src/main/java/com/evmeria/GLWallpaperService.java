package com.evmeria;

import android.service.wallpaper.WallpaperService;

import app.gl.WallpaperEngine;

public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Every call returns a new engine tied to this service.
        return new WallpaperEngine(this);
    }

}
