/*
 * Supplies the parallax engine for the live wallpaper, and keeps the static isRunning flag true
 * from service creation until the service is destroyed.
 */
package com.evmeria;

import app.gl.ParallaxWallpaperEngine;

public class LiveWallpaperService extends GLWallpaperService {

    public static boolean isRunning = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public final Engine onCreateEngine() {
        return new ParallaxWallpaperEngine(this);
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }
}
