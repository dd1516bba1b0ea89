package com.welrovan.theme.store.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

/**
 * Base of the store's live wallpapers that draw a downloaded background picture. The picture's
 * path is stored under backgroundKey() in "live_wallpaper_shared_preferences" by the store's
 * apply step; a relative path lies under the app's external files folder. The picture is scaled to
 * cover the screen; a subclass may draw over it (drawOverlay) and ask for a frame every
 * frameInterval() ms while visible.
 */
public abstract class BackgroundWallpaperService extends WallpaperService {
    public static final String PREFS = "live_wallpaper_shared_preferences";

    /** The preference key of the background path. */
    protected abstract String backgroundKey();

    /** Draws over the background; nothing by default. */
    protected void drawOverlay(Canvas canvas, int width, int height) {
    }

    /** Ms between frames while visible; 0 draws only on changes. */
    protected long frameInterval() {
        return 0;
    }

    /** The background path as stored, resolved against the external files folder when relative. */
    public String backgroundPath(Context context) {
        String path = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getString(backgroundKey(), null);
        if (path == null || path.startsWith(File.separator)) {
            return path;
        }
        File base = context.getExternalFilesDir(null);
        return base == null ? path : base.getPath() + File.separator + path;
    }

    @Override
    public Engine onCreateEngine() {
        return new BackgroundEngine();
    }

    /** Draws the background (and the overlay) on the wallpaper surface. */
    public class BackgroundEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawRunner = this::drawFrame;
        private final Matrix matrix = new Matrix();
        private Bitmap background;
        private boolean visible;
        private int width;
        private int height;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).registerOnSharedPreferenceChangeListener(this);
            loadBackground();
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunner);
            getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        private void loadBackground() {
            String path = backgroundPath(BackgroundWallpaperService.this);
            background = path != null && new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (backgroundKey().equals(key)) {
                loadBackground();
                drawFrame();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(drawRunner);
            super.onSurfaceDestroyed(holder);
        }

        private void drawFrame() {
            handler.removeCallbacks(drawRunner);
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    if (background != null && width > 0) {
                        float scale = Math.max(width / (float) background.getWidth(), height / (float) background.getHeight());
                        matrix.setScale(scale, scale);
                        matrix.postTranslate((width - background.getWidth() * scale) / 2, (height - background.getHeight() * scale) / 2);
                        canvas.drawBitmap(background, matrix, null);
                    }
                    drawOverlay(canvas, width, height);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            if (visible && frameInterval() > 0) {
                handler.postDelayed(drawRunner, frameInterval());
            }
        }
    }
}
