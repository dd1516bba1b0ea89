/*
 * Links a MagicSurfaceView's surface lifecycle to its renderer: creation schedules an
 * ActionRunnable on the view, and destruction records a pending pause based on whether the
 * renderer reported its surface ready.
 */
package app.render;

import app.callbacks.ActionRunnable;

import android.view.SurfaceHolder;

import com.gplibs.magicsurfaceview.MagicSurfaceView;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final MagicSurfaceView view;

    public SurfaceCallback(MagicSurfaceView magicSurfaceView) {
        this.view = magicSurfaceView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Posted 50 ms later on the view's queue instead of running inside this callback.
        this.view.postDelayed(new ActionRunnable(this, 13), 50);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        GlRenderer magicRenderer = this.view.b;
        if (magicRenderer.surfaceReady) {
            magicRenderer.pendingPause = false;
        } else {
            magicRenderer.pendingPause = true;
        }
        this.view.a = false;
    }
}
