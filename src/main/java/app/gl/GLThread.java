/*
 * Runs a GL render loop on its own thread, holding an EGL context and window surface through an
 * EglHelper. Before each buffer swap it calls the renderer's onSurfaceCreated, onSurfaceChanged
 * and onDrawFrame. Its flags are shared with other threads under the lock object, a
 * TaggedCallback, whose wait and notifyAll calls pass state changes between them. Each pass waits
 * under the lock until a surface, a context and a positive size are present, then draws outside
 * the lock. The two modes run the same loop but swap the roles of renderRequested and
 * exitRequested, and use the primary or secondary start and finish calls on the lock.
 */
package app.gl;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import app.dispatch.TaggedCallback;
import app.render.SceneRenderer;

public final class GLThread extends Thread {

    public final GLSurfaceView.Renderer renderer;
    public final GLSurfaceView.EGLConfigChooser configChooser;
    public final GLSurfaceView.EGLContextFactory contextFactory;
    public final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    public final GLSurfaceView.GLWrapper glWrapper;

    // 0 when driving a GlRenderer, 1 when driving a SceneRenderer
    public final int mode;
    public final Object lock;
    /**
     * Held as Object and cast to EglHelper on each use; it is set at the start of each run loop.
     */
    public Object eglHelper;
    public Thread eglOwner;

    /**
     * When false, the loop releases EGL once and marks surfaceReleased. When true, a missing
     * context may be started.
     */
    public boolean hasSurface;
    public boolean hasEglContext;
    /**
     * Set once EGL is released for a lost window. It is cleared, with notifyAll, when the window
     * is back, which also forces a new EGL surface.
     */
    public boolean surfaceReleased;
    /**
     * While true, every pass of the wait loop releases EGL and no new context is started.
     */
    public boolean releaseRequested;
    // In mode 1 renderRequested is the exit flag and exitRequested asks for a new EGL surface
    public boolean renderRequested;
    public boolean exitRequested;
    // Set under the lock as run() ends: a waiter woken by finish() sees it before the thread is dead.
    public boolean exited;

    public int width;
    public int height;
    /**
     * Set when a context is started and cleared when a frame is taken. A frame needs it unless
     * renderMode is 1.
     */
    public boolean needRender;
    public int renderMode; // 1 = RENDERMODE_CONTINUOUSLY

    public SurfaceHolder holder;

    public GLThread(GlRenderer renderer,
                    GLSurfaceView.EGLConfigChooser configChooser,
                    GLSurfaceView.EGLContextFactory contextFactory,
                    GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory) {
        this.mode = 0;
        this.lock = new TaggedCallback(this, 15);
        // In mode 0, renderRequested asks for a new EGL surface and starts true.
        this.renderRequested = true;
        new ArrayList<>();
        this.exitRequested = false;
        this.width = 0;
        this.height = 0;
        this.needRender = true;
        this.renderMode = 1;
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.glWrapper = null;
    }

    public GLThread(SceneRenderer renderer,
                    GLSurfaceView.EGLConfigChooser configChooser,
                    GLSurfaceView.EGLContextFactory contextFactory,
                    GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory) {
        this.mode = 1;
        this.lock = new TaggedCallback(this, 26);
        // In this mode the new-surface request, exitRequested, starts true, while the exit flag,
        // renderRequested, starts false.
        this.exitRequested = true;
        new ArrayList<>();
        this.renderRequested = false;
        this.width = 0;
        this.height = 0;
        this.needRender = true;
        this.renderMode = 1;
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.glWrapper = null;
    }

    private boolean isExitRequested() {
        synchronized (lock) {
            return exitRequested;
        }
    }

    /**
     * Returns the exit flag for the mode: exitRequested in mode 0 and renderRequested otherwise.
     * Both loops test it before each pass.
     */
    public final boolean isDone() {
        switch (mode) {
            case 0:
                return isExitRequested();
            default:
                synchronized (lock) {
                    return renderRequested;
                }
        }
    }

    /**
     * Mode 0 loop. The finally block releases EGL and finishes the helper even if a pass throws.
     */
    private void runLoop() throws InterruptedException {
        final GLSurfaceView.EGLConfigChooser configChooser = this.configChooser;
        final GLSurfaceView.EGLContextFactory contextFactory = this.contextFactory;
        final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory = this.surfaceFactory;
        final GLSurfaceView.GLWrapper glWrapper = this.glWrapper;
        EglHelper helper = new EglHelper(0);
        helper.configChooser = configChooser;
        helper.contextFactory = contextFactory;
        helper.surfaceFactory = surfaceFactory;
        helper.glWrapper = glWrapper;
        this.eglHelper = helper;
        try {
            GL10 gl = null;
            // Both start true, so the first surface is followed by onSurfaceCreated and
            // onSurfaceChanged.
            boolean createEglContext = true;
            boolean sizeChanged = true;

            while (!isDone()) {
                boolean contextCreated;
                boolean createEglSurface;
                int w;
                int h;
                synchronized (lock) {
                    contextCreated = false;

                    while (true) {

                        // Checked on every wake-up so that a release request takes effect before
                        // anything else in the pass.
                        if (releaseRequested) {
                            releaseEglSurface();
                        }

                        if (!hasSurface) {
                            // surfaceReleased makes the release and notifyAll happen once per lost
                            // window, not on every wake-up.
                            if (!surfaceReleased) {
                                releaseEglSurface();
                                surfaceReleased = true;
                                lock.notifyAll();
                            }
                        } else if (!releaseRequested && !hasEglContext && ((TaggedCallback) lock).tryStart(this)) {
                            hasEglContext = true;
                            ((EglHelper) eglHelper).start();
                            needRender = true;
                            contextCreated = true;
                        }

                        // Tested after the steps above, so a pending release still runs before the
                        // thread exits.
                        if (exitRequested) return;

                        if (!releaseRequested && hasSurface && hasEglContext) {
                            w = width;
                            h = height;
                            // A frame needs a positive size and either a pending render or
                            // continuous mode. When renderMode is not 1 and needRender is false,
                            // the thread waits instead.
                            if (w > 0 && h > 0 && (needRender || renderMode == 1 /* CONTINUOUSLY */)) {
                                // Takes and clears the new-surface request so that it is served
                                // once.
                                createEglSurface = renderRequested;
                                renderRequested = false;
                                needRender = false;

                                // A window that came back after a release wakes the waiters and
                                // always gets a new EGL surface.
                                if (hasSurface && surfaceReleased) {
                                    surfaceReleased = false;
                                    lock.notifyAll();
                                    createEglSurface = true;
                                }
                                break;
                            }
                        }
                        // If none of the above is an acceptable event then wait and retry the loop.
                        lock.wait();
                    }
                }

                // Outside the lock, a newly started context needs both a new surface and
                // onSurfaceCreated.
                if (contextCreated) {
                    createEglContext = true;
                    createEglSurface = true;
                }

                if (createEglSurface) {
                    // The helper returns the GL object for the new surface, and every new surface
                    // is followed by onSurfaceChanged.
                    gl = (GL10) ((EglHelper) eglHelper).createSurface(holder);
                    sizeChanged = true;
                }

                if (createEglContext) {
                    renderer.onSurfaceCreated(gl, ((EglHelper) eglHelper).eglConfig);
                    createEglContext = false;
                }

                if (sizeChanged) {
                    // w and h were copied under the lock, so the renderer sees the size the frame
                    // was taken with.
                    renderer.onSurfaceChanged(gl, w, h);
                    sizeChanged = false;
                }

                if (w > 0 && h > 0) {
                    renderer.onDrawFrame(gl);

                    {
                        EGL10 egl = ((EglHelper) eglHelper).egl;
                        EGLDisplay dpy = ((EglHelper) eglHelper).eglDisplay;
                        EGLSurface surf = ((EglHelper) eglHelper).eglSurface;
                        // eglGetError is read right after the swap so that it reports the error
                        // from that call.
                        boolean swapped = egl.eglSwapBuffers(dpy, surf);
                        int swapError = egl.eglGetError();
                        // A lost context is given up so the next pass creates a new one.
                        if (!swapped && swapError == EGL11.EGL_CONTEXT_LOST) {
                            synchronized (lock) {
                                releaseEglSurface();
                            }
                        }
                    }

                    // Pauses 10 ms after each frame, so frames come at most about 100 per second.
                    Thread.sleep(10L);
                }
            }
        } finally {
            // Runs on a normal exit, on an interrupt from wait or sleep, and on a thrown error. It
            // releases EGL and then finishes the helper while holding the lock.
            synchronized (lock) {
                releaseEgl();
                ((EglHelper) eglHelper).finish();
            }
        }
    }

    /**
     * Does nothing unless hasEglContext is set, so two calls in a row release only once. It clears
     * that flag, unbinds and destroys any window surface, and clears the ownership held on the
     * lock's target.
     */
    private void releaseEglSurface() {
        if (hasEglContext) {
            hasEglContext = false;
            final EglHelper helper = (EglHelper) eglHelper;

            // The surface is destroyed only after eglMakeCurrent unbinds it. eglSurface is then
            // nulled so a later call skips this step.
            if (helper.eglSurface != null
                    && helper.eglSurface != EGL10.EGL_NO_SURFACE) {
                // Make no surface current
                helper.egl.eglMakeCurrent(helper.eglDisplay,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);

                // Destroy the window surface
                helper.surfaceFactory.destroySurface(helper.egl, helper.eglDisplay, helper.eglSurface);
                helper.eglSurface = null;
            }

            TaggedCallback callback = (TaggedCallback) this.lock;
            // This is the same object as lock, which the loops already hold when they call here.
            // Java monitors are reentrant, so this does not block.
            synchronized (callback) {
                GLThread owner = (GLThread) callback.target;
                if (owner.eglOwner == this) {
                    owner.eglOwner = null;
                }
                // Wakes the threads waiting on the lock so they see the ownership change.
                callback.notifyAll();
            }
        }
    }

    public final void releaseEgl() {
        releaseEglSurface();
    }

    /**
     * Mode 0 goes to runLoop. Any other mode runs the same loop inline, with an EglHelper built
     * with 1, tryStartSecondary for the context, renderRequested as the exit flag and
     * exitRequested as the new-surface request.
     */
    public final void guardedRun() throws InterruptedException {
        switch (mode) {
            case 0:
                this.runLoop();
                return;
            default: {
                final GLSurfaceView.EGLConfigChooser configChooser = this.configChooser;
                final GLSurfaceView.EGLContextFactory contextFactory = this.contextFactory;
                final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory = this.surfaceFactory;
                final GLSurfaceView.GLWrapper glWrapper = this.glWrapper;
                EglHelper helper = new EglHelper(1);
                helper.configChooser = configChooser;
                helper.contextFactory = contextFactory;
                helper.surfaceFactory = surfaceFactory;
                helper.glWrapper = glWrapper;
                this.eglHelper = helper;
                try {
                    GL10 gl = null;
                    boolean createEglContext = true;
                    boolean sizeChanged = true;

                    while (!isDone()) {
                        boolean contextCreated;
                        boolean createEglSurface;
                        int w;
                        int h;
                        synchronized (lock) {
                            contextCreated = false;

                            while (true) {

                                if (releaseRequested) {
                                    releaseEgl();
                                }

                                if (!hasSurface) {
                                    if (!surfaceReleased) {
                                        releaseEgl();
                                        surfaceReleased = true;
                                        lock.notifyAll();
                                    }
                                } else if (!releaseRequested && !hasEglContext && ((TaggedCallback) lock).tryStartSecondary(this)) {
                                    hasEglContext = true;
                                    ((EglHelper) eglHelper).start();
                                    needRender = true;
                                    contextCreated = true;
                                }

                                // renderRequested is the exit flag in this mode
                                if (renderRequested) return;

                                if (!releaseRequested && hasSurface && hasEglContext) {
                                    w = width;
                                    h = height;
                                    if (w > 0 && h > 0 && (needRender || renderMode == 1 /* CONTINUOUSLY */)) {
                                        createEglSurface = exitRequested;
                                        exitRequested = false;
                                        needRender = false;

                                        // As in mode 0, a window that came back always gets a new
                                        // surface.
                                        if (hasSurface && surfaceReleased) {
                                            surfaceReleased = false;
                                            lock.notifyAll();
                                            createEglSurface = true;
                                        }
                                        break;
                                    }
                                }
                                lock.wait();
                            }
                        }

                        if (contextCreated) {
                            createEglContext = true;
                            createEglSurface = true;
                        }

                        if (createEglSurface) {
                            gl = (GL10) ((EglHelper) eglHelper).createSurface(holder);
                            sizeChanged = true;
                        }

                        if (createEglContext) {
                            renderer.onSurfaceCreated(gl, ((EglHelper) eglHelper).eglConfig);
                            createEglContext = false;
                        }

                        if (sizeChanged) {
                            renderer.onSurfaceChanged(gl, w, h);
                            sizeChanged = false;
                        }

                        if (w > 0 && h > 0) {
                            renderer.onDrawFrame(gl);

                            {
                                EGL10 egl = ((EglHelper) eglHelper).egl;
                                EGLDisplay dpy = ((EglHelper) eglHelper).eglDisplay;
                                EGLSurface surf = ((EglHelper) eglHelper).eglSurface;
                                boolean swapped = egl.eglSwapBuffers(dpy, surf);
                                int swapError = egl.eglGetError();
                                // A lost context sets hasEglContext to false here too, so the next
                                // pass calls tryStartSecondary again and rebuilds the surface.
                                if (!swapped && swapError == EGL11.EGL_CONTEXT_LOST) {
                                    synchronized (lock) {
                                        releaseEgl();
                                    }
                                }
                            }

                            Thread.sleep(10L);
                        }
                    }
                } finally {
                    synchronized (lock) {
                        releaseEgl();
                        ((EglHelper) eglHelper).finish();
                    }
                }
            }
        }
    }

    /**
     * Names the thread after its id and runs the loop for its mode. However the loop ends, it sets
     * exited under the lock before telling the lock that the thread is finished.
     */
    @Override
    public final void run() {
        final TaggedCallback finalLock = (TaggedCallback) lock;
        setName("GLThread " + getId());
        try {
            // An InterruptedException from wait or sleep ends the loop quietly; other throwables
            // still pass through the finally block.
            guardedRun();
        } catch (InterruptedException e) {
            // ignored, the thread ends here
        } finally {
            synchronized (finalLock) {
                exited = true;
            }
            // The finish call matches the start call the loop used: finish for tryStart and
            // finishSecondary for tryStartSecondary.
            if (mode == 0) {
                finalLock.finish(this);
            } else {
                finalLock.finishSecondary(this);
            }
        }
    }
}
