/*
 * Renders nothing itself: each frame only takes and then releases the shared adapter in
 * RenderHolder, while SurfaceCallback reads surfaceReady and sets pendingPause.
 */
package app.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GlRenderer implements GLSurfaceView.Renderer {
    public boolean surfaceReady;
    public boolean pendingPause;

    @Override
    public final void onDrawFrame(GL10 gl10) {
        try {
            RenderHolder.renderThread.acquireSpin();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            RenderHolder.renderThread.releaseSpin();
        }
    }


    @Override
    public final void onSurfaceChanged(GL10 gl10, int i, int i2) {
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        this.surfaceReady = false;
    }
}
