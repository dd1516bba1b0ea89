/*
 * Creates and destroys EGL contexts for a GLSurfaceView with no shared context, and adds a
 * client-version attribute only when clientVersion is non-zero.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    public int clientVersion = 0;
    public final int mode;

    public EglContextFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attrib_list = { EGL14.EGL_CONTEXT_CLIENT_VERSION, this.clientVersion, EGL10.EGL_NONE };
        // With clientVersion left at 0, no attribute list is passed and EGL uses its defaults. A
        // value of 2 passes {EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE}.
        int[] attribs = this.clientVersion != 0 ? attrib_list : null;
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
    }

    @Override
    public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
