/*
 * Draws a set of effects on a GL surface and rebuilds them from pendingItems whenever needsRebuild
 * is set. Each frame swaps in new EffectWrappers, releases the GL resources of the replaced ones,
 * sets up and sizes wrappers not yet running, draws every active one, then paces short frames. The
 * surface callbacks keep each effect's size current and re-run setup when a surface is created.
 */
package app.math;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import animation.ParticleItem;
import animation.StarItem;
import rain.RainItem;
import app.theme.util.BitmapLoader;
import ripple.GalleryEffectItem;

public final class LiveEffectRenderer implements GLSurfaceView.Renderer {
    public Context context;
    public int viewWidth;
    public int viewHeight;
    /**
     * Config items turned into effects at the next rebuild; only particle, star, gallery and rain
     * items produce one.
     */
    public ArrayList pendingItems;
    public boolean needsRebuild;
    public ArrayList activeEffects;
    public ArrayList previousEffects;
    public long lastFrameTime;

    @Override
    public final void onDrawFrame(GL10 gl10) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        if (this.needsRebuild && this.context != null) {
            // The old list is kept so its effects can be released below, still on the rendering
            // thread.
            this.previousEffects = this.activeEffects;
            // With pendingItems null, activeEffects keeps pointing at the same list, which the
            // release step below then empties.
            if (this.pendingItems != null) {
                ArrayList<EffectWrapper> effects = new ArrayList<>();
                this.activeEffects = effects;
                for (int i = 0; i < this.pendingItems.size(); i++) {
                    AnimationConfig colorOptionItem = (AnimationConfig) this.pendingItems.get(i);
                    if (colorOptionItem != null) {
                        if ((colorOptionItem instanceof ParticleItem) || (colorOptionItem instanceof StarItem)) {
                            effects.add(new EffectWrapper(this.context, 0, colorOptionItem));
                        } else if (colorOptionItem instanceof GalleryEffectItem) {
                            effects.add(new EffectWrapper(this.context, 1, colorOptionItem));
                        } else if (colorOptionItem instanceof RainItem) {
                            effects.add(new EffectWrapper(this.context, 10, colorOptionItem));
                        }
                    }
                }
            }
            // Cleared after a rebuild so later frames reuse the list; a null context leaves it
            // set.
            this.needsRebuild = false;
        }
        ArrayList<EffectWrapper> previous = this.previousEffects;
        if (previous != null) {
            for (EffectWrapper effectWrapper : previous) {
                BitmapLoader effect = effectWrapper.effect;
                if (effect != null) {
                    effect.releaseGl();
                    effectWrapper.effect = null;
                }
            }
            this.previousEffects.clear();
            this.previousEffects = null;
        }
        ArrayList<EffectWrapper> active = this.activeEffects;
        if (active != null) {
            for (EffectWrapper next : active) {
                // New wrappers get setup before setSize, using the size last stored by
                // onSurfaceChanged.
                if (!next.running) {
                    int width = this.viewWidth;
                    int height = this.viewHeight;
                    BitmapLoader setupEffect = next.effect;
                    if (setupEffect != null) {
                        setupEffect.setup();
                    }
                    BitmapLoader sizedEffect = next.effect;
                    if (sizedEffect != null) {
                        sizedEffect.setSize(width, height);
                    }
                    next.running = true;
                }
                BitmapLoader drawEffect = next.effect;
                if (drawEffect != null) {
                    // An effect that throws is logged and skipped, so the others still draw this
                    // frame.
                    try {
                        drawEffect.onDraw();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastFrame = this.lastFrameTime;
        // The first frame has no earlier timestamp, so -1 skips pacing.
        long elapsed = lastFrame > 0 ? currentTimeMillis - lastFrame : -1;
        this.lastFrameTime = currentTimeMillis;
        // Short frames sleep briefly to keep roughly a 16 ms frame time.
        if (elapsed > 0 && elapsed < 16) {
            // Sleep is capped at 5 ms: 10 ms elapsed sleeps 5, 13 ms sleeps 3.
            long min = Math.min(5, 16 - elapsed);
            try {
                Thread.sleep(min);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        ArrayList<EffectWrapper> active = this.activeEffects;
        if (active != null) {
            for (EffectWrapper next : active) {
                BitmapLoader effect = next.effect;
                if (effect != null) {
                    effect.setSize(width, height);
                }
                // Setting running here stops onDrawFrame from setting these effects up again;
                // GLSurfaceView calls onSurfaceCreated, which runs setup, before this callback.
                next.running = true;
            }
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        // Re-runs setup on every current effect when a surface is created; running flags are left
        // unchanged.
        ArrayList<EffectWrapper> active = this.activeEffects;
        if (active != null) {
            for (EffectWrapper effectWrapper : active) {
                BitmapLoader effect = effectWrapper.effect;
                if (effect != null) {
                    effect.setup();
                }
            }
        }
    }
}
