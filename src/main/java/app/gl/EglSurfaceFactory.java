/*
 * Creates EGL window surfaces for a GLSurfaceView and destroys them on request. A failed create is
 * retried every 10 ms until it succeeds or fails for good. A null return from createWindowSurface
 * means no surface could be made.
 */
package app.gl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class EglSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    public final int mode;

    public EglSurfaceFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface result = null;
        boolean retry = true;
        // Loops until a non-null surface comes back. A null result waits 10 ms and tries again,
        // unless the window or config is unusable; a throwable or an interrupt ends the loop.
        while (result == null && retry) {
            try {
                result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
            } catch (Throwable t) {
                // Logs the throwable with its stack trace. Clearing retry also skips the
                // eglGetError check in the finally block.
                Log.w("EglSurfaceFactory", "eglCreateWindowSurface failed", t);
                retry = false;
            } finally {
                if (result == null && retry) {
                    // Reads the error left by the failed eglCreateWindowSurface call; the loop
                    // treats these two errors as final.
                    int error = egl.eglGetError();
                    if (error == EGL10.EGL_BAD_NATIVE_WINDOW || error == EGL10.EGL_BAD_MATCH) {
                        retry = false;
                    } else {
                        // Retry after a short pause
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag that sleep cleared so the caller can
                            // still see it, then gives up with a null result.
                            Thread.currentThread().interrupt();
                            retry = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
