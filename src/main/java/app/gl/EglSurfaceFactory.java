package app.gl;

import android.opengl.GLSurfaceView;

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
        // Loops until a non-null surface comes back. A null result or any throwable waits 10 ms
        // and tries again, and an interrupt during the wait is swallowed.
        while (result == null) {
            try {
                result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
            } catch (Throwable t) {
                // ignore
            } finally {
                if (result == null) {
                    // Retry after a short pause
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        // ignore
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
