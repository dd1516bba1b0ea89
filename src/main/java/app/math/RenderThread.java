/*
 * Runs the render loop of a LiveEffectSurfaceView on its own thread until the surface goes away or
 * stopRequested is set. While the view is not visible, it notifies and then waits on the view's
 * lock instead of drawing.
 */
package app.math;

import com.lib.liveeffect.LiveEffectSurfaceView;

public final class RenderThread extends Thread {
    public final LiveEffectSurfaceView surface;
    public volatile boolean stopRequested;

    public RenderThread(LiveEffectSurfaceView liveEffectSurfaceView) {
        this.surface = liveEffectSurfaceView;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        super.run();
        while (this.surface.surfaceCreated && !this.stopRequested) {
            // Runs one pass only: both branches break back to the outer checks.
            while (true) {
                LiveEffectSurfaceView liveEffectSurfaceView = this.surface;
                if (!liveEffectSurfaceView.visible) {
                    synchronized (liveEffectSurfaceView.lock) {
                        try {
                            this.surface.lock.notify();
                            this.surface.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // After waking, the outer loop checks surfaceCreated and stopRequested again
                    break;
                }
                LiveEffectSurfaceView.renderLoop(liveEffectSurfaceView);
                break;
            }
        }
    }
}
