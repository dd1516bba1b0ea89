// Stand-in for the view of the gplibs "magic surface view" library (GL transition animations over
// a surface; the library is not served by a registry and is not in the build). It keeps the two
// fields the app's callbacks read and the animation entry point, which here only asks for a frame.
package com.gplibs.magicsurfaceview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.render.GlRenderer;
import app.render.SurfaceCallback;

/**
 * GL view that plays the library's animations; a is true while one runs, b is its renderer.
 */
public class MagicSurfaceView extends GLSurfaceView {
    public boolean a;
    public GlRenderer b;

    public MagicSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        b = new GlRenderer();
        setRenderer(b);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        getHolder().addCallback(new SurfaceCallback(this));
    }

    /**
     * Starts the animation of the drawable resId on view. The stand-in has no animations: it only
     * requests a frame.
     */
    public static void a(MagicSurfaceView view, int resId) {
        view.requestRender();
    }
}
