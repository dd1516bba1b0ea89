/*
 * Draws canvas-based live effects on a translucent SurfaceView. setEffects turns each
 * AnimationConfig into an EffectWrapper chosen by its runtime type, stores the wrappers in
 * effects, and shows or hides the view depending on whether any were kept. surfaceCreated prepares
 * the effects and starts a RenderThread for this view. renderLoop renders one frame: it locks the
 * canvas, clears it, sizes any wrapper not yet sized, draws each effect, then sleeps to keep about
 * 25 ms per frame. The holder is the monitor shared by renderLoop, setEffects and
 * surfaceDestroyed, while lock guards the visible flag that pauseEffects and resumeEffects toggle.
 */
package com.lib.liveeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;

import app.anim.FrameAnimationConfig;
import app.anim.FrameAnimationDrawable;
import app.math.AnimationConfig;
import app.math.ColorItem;
import app.math.ColorOptionBase;
import app.math.EffectWrapper;
import app.math.IconEffectItem;
import app.math.PatternEffectItem;
import app.math.RenderThread;
import app.math.TextItem;
import app.pendulum.CradleConfig;
import app.rgblight.listeners.BreathLightConfig;
import app.rgblight.listeners.BreathLightEffect;
import app.rgblight.listeners.ThemeItem;
import app.rgblight.listeners.RgbController;
import app.theme.util.AppUtils;


import c4.FootprintItem;
import w3.ClockItem;
import x3.BloobaItem;
import sparkle.SparkleEffect;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveEffectSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Besides giving access to the surface, this object is the monitor that guards effects and
     * canvas between the UI thread and renderLoop.
     */
    public final SurfaceHolder holder;
    public int surfaceWidth;
    public int surfaceHeight;
    public Canvas canvas;
    public boolean surfaceCreated;
    public RenderThread renderThread;
    /**
     * Static and shared by every instance; it only numbers thread names and goes up once per
     * surfaceCreated.
     */
    public static int surfaceThreadCount = 1;
    /**
     * Monitor for visible; resumeEffects calls notifyAll on it to wake any thread waiting there.
     */
    public final Object lock = new Object();
    public boolean visible;
    /**
     * Cleared at the start of setEffects so renderLoop stops drawing during the rebuild; set true
     * only when at least one wrapper was kept.
     */
    public boolean hasEffects;
    public Context context;
    /**
     * May be null; the settings activity sets it to null on destroy, and renderLoop checks before
     * each use.
     */
    public ColorOptionBase iconLocationCallback;
    /**
     * Target frame time in milliseconds, so at most about 40 frames per second.
     */
    public final int frameInterval = 25;
    public final int[] tmpLocation;
    /**
     * EffectWrapper list; null after releaseEffects until setEffects creates a new one, and every
     * loop over it checks for null.
     */
    public ArrayList effects;

    public LiveEffectSurfaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEffectSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tmpLocation = new int[2];
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);

        setZOrderOnTop(false);
        // A media overlay surface sits above the window's normal content but below on-top
        // surfaces. The translucent format lets cleared pixels show what lies behind.
        setZOrderMediaOverlay(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public final void getLocationInSurface(int[] location) {
        super.getLocationInSurface(location);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Effects are prepared before the render thread starts drawing them.
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper effect = iterator.next();
                if (effect.effect != null) {
                    effect.effect.prepare();
                }
            }
        }
        surfaceCreated = true;
        // A new thread is made on each surface creation, named "surface_thread 1", then
        // "surface_thread 2", and so on.
        renderThread = new RenderThread(this);
        renderThread.setName("surface_thread " + surfaceThreadCount);
        renderThread.start();
        surfaceThreadCount++;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Gives each effect the new size and marks it running, so renderLoop will not size it
        // again. Wrappers added later start not running and are sized inside renderLoop.
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper effect = iterator.next();
                if(effect.effect != null){
                    effect.effect.onSurfaceChanged(width, height);
                }
                effect.running = true;
            }
        }
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The stop request is made under the holder monitor, so it cannot land in the middle of a
        // frame drawn inside renderLoop's synchronized block. The thread is not joined.
        surfaceCreated = false;
        synchronized (this.holder) {
            if (renderThread != null) {
                renderThread.stopRequested = true;
            }
        }
    }

    @Override
    public final void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper effect = iterator.next();
                if (effect.effect != null) {
                    effect.effect.onScreenStateChanged(screenState);
                }
            }
        }
    }

    /**
     * Effects are paused first; then visible is cleared under lock.
     */
    public final void pauseEffects() {
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper wrapper = iterator.next();
                if (wrapper.effect != null) {
                    wrapper.effect.onPause();
                }
            }
        }
        synchronized (lock) {
            visible = false;
        }
    }

    public final void resumeEffects() {
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper wrapper = iterator.next();
                if (wrapper.effect != null) {
                    wrapper.effect.onResume();
                }
            }
        }
        // Wakes waiters only when the view was not visible and there is something to draw. visible
        // is read here without holding lock.
        if (!visible) {
            if (hasEffects) {
                synchronized(lock) {
                    visible = true;
                    lock.notifyAll();
                }
            }
        }
    }

    /**
     * After this, effects is null and the loops treat it as empty; setEffects creates a fresh
     * list.
     */
    public final void releaseEffects() {
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper wrapper = iterator.next();
                if (wrapper.effect != null) {
                    wrapper.effect.release();
                    wrapper.effect = null;
                }
            }
            effects.clear();
            effects = null;
        }
    }

    /**
     * A null config becomes a null list, which makes setEffects hide the view.
     */
    public final void setEffect(AnimationConfig config) {
        ArrayList<AnimationConfig> effects = null;
        if (config != null) {
            effects = new ArrayList<>();
            effects.add(config);
        }
        setEffects(effects);
    }

    public final void setEffects(ArrayList<AnimationConfig> configs) {
        // hasEffects is cleared first so renderLoop skips drawing. Effects are paused only if a
        // surface exists. The list is released and replaced under the holder so renderLoop never
        // walks a list that is being torn down.
        hasEffects = false;
        if (surfaceCreated) {
            pauseEffects();
        }
        synchronized (holder) {
            releaseEffects();
            effects = new ArrayList<>();
        }

        if (configs != null) {
            Iterator<AnimationConfig> iterator = configs.iterator();
            while (iterator.hasNext()) {
                AnimationConfig config = iterator.next();
                EffectWrapper wrapper = null;
                // Some effect types always follow the item saved in preferences
                if (config instanceof ColorItem) {
                    ArrayList items = AppUtils.getBugItems();
                    String name = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_animals_live_effect_name", "firefly");
                    config = AppUtils.findItemInList(name, items);
                } else if (config instanceof PatternEffectItem) {
                    ArrayList items = AppUtils.getLambItems();
                    String name = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_neon_light_live_effect_name", "lamb1");
                    config = AppUtils.findItemInList(name, items);
                } else if (config instanceof TextItem) {
                    ArrayList items = AppUtils.getFootprintItems();
                    String name = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_footprint_live_effect_name", "footprint_default");
                    config = AppUtils.findItemInList(name, items);
                }
                // Maps config types to wrapper kind codes 2 to 9. The first matching instanceof
                // wins, so order matters for subclasses, and configs that match none are dropped.
                if (config instanceof ThemeItem) {
                    wrapper = new EffectWrapper(context, 2, config);
                } else if (config instanceof BreathLightConfig) {
                    wrapper = new EffectWrapper(context, 3, config);
                } else if (config instanceof BloobaItem) {
                    wrapper = new EffectWrapper(context, 4, config);
                } else if (config instanceof ClockItem) {
                    wrapper = new EffectWrapper(context, 5, config);
                } else if (config instanceof FootprintItem) {
                    wrapper = new EffectWrapper(context, 6, config);
                } else if (config instanceof CradleConfig) {
                    wrapper = new EffectWrapper(context, 7, config);
                } else if (config instanceof FrameAnimationConfig) {
                    wrapper = new EffectWrapper(context, 8, config);
                } else if (config instanceof IconEffectItem) {
                    wrapper = new EffectWrapper(context, 9, config);
                }
                if (wrapper != null) {
                    // The add is guarded because the render thread may be walking the list.
                    synchronized (holder) {
                        effects.add(wrapper);
                    }
                }
            }
        }
        // Example: one config that matches no type gives size 0, so the view becomes GONE. One
        // kept config makes the view VISIBLE and resumes effects.
        boolean hasEffect = effects.size() > 0;
        hasEffects = hasEffect;
        if (hasEffect) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            resumeEffects();
        } else if (View.GONE != getVisibility()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Renders a single frame per call on the given view, then paces it.
     */
    public static void renderLoop(LiveEffectSurfaceView renderer) {
        try {
            long start = System.currentTimeMillis();
            // Without effects nothing is drawn, and the elapsed time near 0 leads to a full 25 ms
            // sleep.
            if (renderer.hasEffects) {
                synchronized (renderer.holder) {
                    // lockCanvas can return null when the surface is not ready; that frame is then
                    // skipped.
                    renderer.canvas = renderer.holder.lockCanvas();
                    if (renderer.canvas != null) {
                        // Clears to fully transparent each frame because the effects draw over a
                        // translucent surface.
                        renderer.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        if (renderer.effects != null) {
                            Iterator<EffectWrapper> iterator = renderer.effects.iterator();
                            while (iterator.hasNext()) {
                                EffectWrapper wrapper = iterator.next();
                                if (wrapper.effect != null) {
                                    // Every effect is prepared on every frame, before the one-time
                                    // sizing block below.
                                    wrapper.effect.prepare();
                                }
                                if (!wrapper.running) {
                                    // A wrapper added after surfaceChanged gets the last stored
                                    // size, which is 0 by 0 if surfaceChanged never ran.
                                    int width = renderer.surfaceWidth;
                                    int height = renderer.surfaceHeight;
                                    if (wrapper.effect != null) {
                                        wrapper.effect.prepare();
                                    }
                                    if (wrapper.effect != null) {
                                        wrapper.effect.onSurfaceChanged(width, height);
                                    }
                                    wrapper.running = true;
                                }
                                // Looping frame animations ask the home screen
                                // (iconLocationCallback) for icon positions every frame.
                                if (wrapper.effect instanceof FrameAnimationDrawable && ((FrameAnimationDrawable) wrapper.effect).loop) {
                                    if (renderer.iconLocationCallback != null) {
                                        renderer.iconLocationCallback.onRequestIconLocation(((FrameAnimationDrawable) wrapper.effect).points,
                                                ((FrameAnimationDrawable) wrapper.effect).idle);
                                    }
                                }
                                if (wrapper.effect != null) {
                                    wrapper.effect.draw(renderer.canvas);
                                }
                            }
                        }
                        // The canvas is posted and set to null so the finally block does not post
                        // it a second time.
                        renderer.holder.unlockCanvasAndPost(renderer.canvas);
                        renderer.canvas = null;
                    }
                }
            }
            // Pacing: a 10 ms frame sleeps 15 ms, and a 25 ms frame sleeps 0, which is skipped. A
            // 30 ms frame fails the check and does not sleep. min and max keep the sleep within 0
            // to 25.
            int elapsed = (int) (System.currentTimeMillis() - start);
            if (elapsed <= renderer.frameInterval) {
                long sleepTime = Math.min(renderer.frameInterval, Math.max(0, renderer.frameInterval - elapsed));
                if (sleepTime > 0) {
                    Thread.sleep(sleepTime);
                }
            }
        } catch (Exception e) {
        } finally {
            // If an exception left the canvas locked, it is posted here. Errors from that post are
            // swallowed, and canvas always ends up null.
            synchronized (renderer.holder) {
                label466: {
                    try {
                        if (renderer.canvas != null) {
                            renderer.holder.unlockCanvasAndPost(renderer.canvas);
                            break label466;
                        }
                    } catch (Exception e) {
                        break label466;
                    } finally {
                        renderer.canvas = null;
                    }
                    renderer.canvas = null;
                }
            }
        }
    }

    /**
     * Returns the effect of the first wrapper that holds a BreathLightEffect, or null if none
     * does, including when effects is null or empty.
     */
    public final BreathLightEffect findFirstLightEffect() {
        BreathLightEffect effect = null;
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper wrapper = iterator.next();
                effect = wrapper.effect instanceof BreathLightEffect ? (BreathLightEffect) wrapper.effect : null;
                if (effect != null) {
                    break;
                }
            }
        }
        return effect;
    }

    /**
     * Same search as findFirstLightEffect, but for an RgbController.
     */
    public final RgbController findFirstTrailEffect() {
        RgbController effect = null;
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper wrapper = iterator.next();
                effect = wrapper.effect instanceof RgbController ? (RgbController) wrapper.effect : null;
                if (effect != null) {
                    break;
                }
            }
        }
        return effect;
    }

    /**
     * Same search, returning the first SparkleEffect or null.
     */
    public final SparkleEffect getClock() {
        SparkleEffect effect = null;
        if (effects != null) {
            Iterator<EffectWrapper> iterator = effects.iterator();
            while (iterator.hasNext()) {
                EffectWrapper wrapper = iterator.next();
                effect = wrapper.effect instanceof SparkleEffect ? (SparkleEffect) wrapper.effect : null;
                if (effect != null) {
                    break;
                }
            }
        }
        return effect;
    }
}
