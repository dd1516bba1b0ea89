/*
 * Bridges wallpaper engine callbacks to a GLThread. Each surface, visibility and lifetime event
 * updates flags on the thread under its lock, then calls notifyAll so the thread wakes and acts. A
 * subclass must create renderThread in onCreate, because every callback except onComputeColors
 * dereferences it without a null check.
 */
package app.gl;

import android.app.WallpaperColors;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class WallpaperEngine extends WallpaperService.Engine {
    public GLThread renderThread;
    public EglContextFactory contextFactory;
    public EglSurfaceFactory surfaceFactory;
    public GLSurfaceView.EGLConfigChooser configChooser;
    public int eglContextClientVersion;

    public WallpaperEngine(WallpaperService service) {
        // Engine is an inner class of WallpaperService, so the outer service instance must be
        // supplied this way.
        service.super();
    }

    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    public void onDestroy() {
        super.onDestroy();
        GLThread renderThread = this.renderThread;
        // Asks the thread to exit, then joins it so it has finished before destruction completes;
        // an interrupt is re-set rather than swallowed.
        synchronized (renderThread.lock) {
            renderThread.exitRequested = true;
            renderThread.lock.notifyAll();
        }
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        GLThread renderThread = this.renderThread;
        synchronized (renderThread.lock) {
            renderThread.width = width;
            renderThread.height = height;
            renderThread.renderRequested = true;
            renderThread.lock.notifyAll();
        }
        super.onSurfaceChanged(surfaceHolder, format, width, height);
    }

    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        GLThread renderThread = this.renderThread;
        // The holder is written before the locked block, so the thread sees it once it sees
        // hasSurface under the same lock.
        renderThread.holder = surfaceHolder;
        synchronized (renderThread.lock) {
            renderThread.hasSurface = true;
            renderThread.lock.notifyAll();
        }
        super.onSurfaceCreated(surfaceHolder);
    }

    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        GLThread renderThread = this.renderThread;
        synchronized (renderThread.lock) {
            renderThread.hasSurface = false;
            renderThread.lock.notifyAll();
            // Blocks until the thread reports the surface released, or has died, exited or been
            // told to exit, so the surface is not handed back while GL may still be using it.
            while (!renderThread.surfaceReleased && renderThread.isAlive() && !renderThread.exited && !renderThread.exitRequested) {
                try {
                    renderThread.lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        super.onSurfaceDestroyed(surfaceHolder);
    }

    public void onVisibilityChanged(boolean z) {
        if (z) {
            GLThread renderThread = this.renderThread;
            synchronized (renderThread.lock) {
                // Becoming visible withdraws a pending release request from pause and asks for a
                // frame.
                renderThread.releaseRequested = false;
                renderThread.needRender = true;
                renderThread.lock.notifyAll();
            }
        } else {
            pause();
        }
        super.onVisibilityChanged(z);
    }

    public final void pause() {
        GLThread renderThread = this.renderThread;
        synchronized (renderThread.lock) {
            renderThread.releaseRequested = true;
            renderThread.lock.notifyAll();
        }
    }

    public final WallpaperColors onComputeColors() {
        GLThread renderThread = this.renderThread;
        // Colours come from GlRenderer when it drives the thread; otherwise, or before the thread
        // exists, the default is used.
        return (renderThread == null || !(renderThread.renderer instanceof GlRenderer)) ? super.onComputeColors() : ((GlRenderer) this.renderThread.renderer).wallpaperColors;
    }
}
