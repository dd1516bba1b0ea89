package com.evmeria;

import android.service.wallpaper.WallpaperService;

import app.gl.EglConfigChooser;
import app.gl.EglContextFactory;
import app.gl.EglSurfaceFactory;
import app.gl.GLThread;
import app.gl.GlRenderer;
import app.gl.RenderController;
import app.gl.WallpaperEngine;

public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Every call returns a new engine tied to this service. It draws the applied 3D wallpaper
        // pictures, still (no tilt sensor), on its own GL render thread, started here because every
        // engine callback needs it.
        final WallpaperEngine engine = new WallpaperEngine(this);
        engine.eglContextClientVersion = 2;
        engine.configChooser = new EglConfigChooser(8, 8, 8, 0, 2);
        engine.contextFactory = new EglContextFactory(0);
        engine.contextFactory.clientVersion = 2;
        engine.surfaceFactory = new EglSurfaceFactory(0);
        GlRenderer renderer = new GlRenderer(getApplicationContext(), new RenderController() {
            @Override
            public void requestRender() {
                synchronized (engine.renderThread.lock) {
                    engine.renderThread.needRender = true;
                    engine.renderThread.lock.notifyAll();
                }
            }

            @Override
            public void setPaused(boolean paused) {
                if (paused) {
                    engine.pause();
                }
            }
        }, false);
        engine.renderThread = new GLThread(renderer, engine.configChooser, engine.contextFactory, engine.surfaceFactory);
        engine.renderThread.start();
        return engine;
    }

}
