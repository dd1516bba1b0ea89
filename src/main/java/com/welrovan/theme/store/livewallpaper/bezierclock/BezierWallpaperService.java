package com.welrovan.theme.store.livewallpaper.bezierclock;

import android.graphics.Canvas;

import com.welrovan.theme.store.livewallpaper.BackgroundWallpaperService;

import sparkle.SparkleEffect;

/**
 * The bezier clock live wallpaper: the downloaded background with the bezier clock (the same
 * clock as the home screen's clock effect, with its stored settings) drawn over it.
 */
public class BezierWallpaperService extends BackgroundWallpaperService {
    private SparkleEffect clock;
    private int clockWidth;
    private int clockHeight;

    @Override
    protected String backgroundKey() {
        return "bezier_clock_wallpaper_background_path";
    }

    @Override
    protected long frameInterval() {
        // Often enough for the digits to morph smoothly.
        return 40;
    }

    @Override
    protected void drawOverlay(Canvas canvas, int width, int height) {
        if (clock == null) {
            clock = new SparkleEffect(this);
        }
        if (width != clockWidth || height != clockHeight) {
            clockWidth = width;
            clockHeight = height;
            clock.onSurfaceChanged(width, height);
        }
        clock.draw(canvas);
    }
}
