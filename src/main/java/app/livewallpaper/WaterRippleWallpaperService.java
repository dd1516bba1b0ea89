package app.livewallpaper;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The water ripple live wallpaper: draws WaterRippleWallpaper on the wallpaper surface; touches
 * drop ripples, and frames run about 30 times a second while the water moves.
 */
public class WaterRippleWallpaperService extends WallpaperService {
    private static final long FRAME_MS = 33;

    @Override
    public Engine onCreateEngine() {
        return new RippleEngine();
    }

    /** One wallpaper surface with its own water. */
    public class RippleEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawRunner = this::drawFrame;
        private WaterRippleWallpaper wallpaper;
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            wallpaper = new WaterRippleWallpaper(WaterRippleWallpaperService.this);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunner);
            wallpaper.release();
            super.onDestroy();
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
            wallpaper.setSize(width, height);
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(drawRunner);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                wallpaper.touch(event.getX(), event.getY());
                if (visible) {
                    handler.removeCallbacks(drawRunner);
                    handler.post(drawRunner);
                }
            }
            super.onTouchEvent(event);
        }

        private void drawFrame() {
            handler.removeCallbacks(drawRunner);
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    wallpaper.draw(canvas);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // While the water moves (or new pictures arrived during this frame) the next frame
            // follows; otherwise frames are drawn on touches, size and visibility changes, so new
            // pictures show when the wallpaper is visible again.
            if (visible && (wallpaper.isRippling() || wallpaper.backgroundChanged)) {
                handler.postDelayed(drawRunner, FRAME_MS);
            }
        }
    }
}
