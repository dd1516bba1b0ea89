package com.lib.liveeffect;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import app.math.ImageItem;
import app.math.PatternItem;
import app.math.ShapeItem;
import app.theme.util.AppUtils;

import animation.ParticleItem;
import animation.StarItem;
import app.math.AnimationConfig;
import app.math.EffectWrapper;
import app.math.LiveEffectRenderer;
import app.theme.util.BitmapLoader;
import rain.RainItem;
import ripple.GalleryEffectItem;

/**
 * Translucent GL layer over the home screen (and the effect settings previews) that draws the GL
 * live effects: particles, picture effects, gallery ripple and rain. The other effect types are
 * drawn by LiveEffectSurfaceView. The GL thread runs only while the view is shown, and the view is
 * shown only while one of its effects is set.
 */
public class LiveEffectGLSurfaceView extends GLSurfaceView {
    private static final int TAP_TIMEOUT_MS = 300;

    public LiveEffectRenderer renderer;
    private final int[] locationOnScreen = new int[2];
    private boolean needDraw;
    private boolean started;
    private long downTime;

    public LiveEffectGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Client version and config must be set before setRenderer; the 8-bit alpha config and the
        // translucent format let the content behind show through.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(false);
        setZOrderMediaOverlay(true);
        setPreserveEGLContextOnPause(true);
        renderer = new LiveEffectRenderer();
        renderer.context = context;
        setRenderer(renderer);
    }

    public LiveEffectRenderer getRenderer() {
        return renderer;
    }

    /** Whether this view draws config (the renderer maps the same types to its effects). */
    public static boolean isGlEffect(AnimationConfig config) {
        return config instanceof ParticleItem || config instanceof StarItem
                || config instanceof GalleryEffectItem || config instanceof RainItem;
    }

    /** A null config clears the layer. */
    public final void setEffect(AnimationConfig config) {
        ArrayList<AnimationConfig> configs = new ArrayList<>();
        if (config != null) {
            configs.add(config);
        }
        setEffects(configs);
    }

    /**
     * Replaces the effects; the renderer rebuilds them on its next frame, on the GL thread.
     */
    public final void setEffects(ArrayList<AnimationConfig> configs) {
        boolean draw = false;
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                configs.set(i, categoryItem(configs.get(i)));
                draw |= isGlEffect(configs.get(i));
            }
        }
        renderer.pendingItems = configs;
        renderer.needsRebuild = true;
        needDraw = draw;
        setVisibility(draw ? View.VISIBLE : View.GONE);
    }

    /**
     * The home screen's weather, flower and leaves entries stand for a category: they are replaced
     * by the item of the category whose name the settings stored.
     */
    private AnimationConfig categoryItem(AnimationConfig config) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (config instanceof PatternItem) {
            return AppUtils.findItemInList(prefs.getString("pref_weather_live_effect_name", "rain"), AppUtils.getParticleItems());
        } else if (config instanceof ImageItem) {
            return AppUtils.findItemInList(prefs.getString("pref_flower_live_effect_name",
                    getResources().getString(R.string.flower_effect_item_name)), AppUtils.getFlowerItems());
        } else if (config instanceof ShapeItem) {
            return AppUtils.findItemInList(prefs.getString("pref_leaves_live_effect_name", "leaves0"), AppUtils.getLeafItems());
        }
        return config;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE resumes rendering and GONE pauses it; INVISIBLE leaves the GL thread as it was.
        if (visibility == View.VISIBLE) {
            onResume();
        } else if (visibility == View.GONE) {
            onPause();
        }
    }

    /**
     * Releases the effects' non-GL resources (sensors, context) and forgets them; their GL objects
     * go with the context.
     */
    public final void release() {
        queueEvent(() -> {
        ArrayList<EffectWrapper> active = renderer.activeEffects;
        if (active != null) {
            for (EffectWrapper wrapper : active) {
                BitmapLoader effect = wrapper.effect;
                if (effect != null) {
                    effect.release();
                    wrapper.effect = null;
                }
            }
            active.clear();
        }
        });
        renderer.pendingItems = null;
        renderer.needsRebuild = true;
        needDraw = false;
    }

    /**
     * Touches anywhere on the screen reach the effects: a press pauses their timelines, a short
     * tap lets the picture effects react at the tap point.
     */
    public final void handleTouchEvent(MotionEvent event) {
        getLocationOnScreen(locationOnScreen);
        final int[] location = locationOnScreen.clone();
        final float x = event.getRawX();
        final float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                forEachEffect(effect -> effect.markTouchStart());
                break;
            case MotionEvent.ACTION_UP:
                boolean tap = event.getEventTime() - downTime < TAP_TIMEOUT_MS;
                forEachEffect(effect -> {
                    effect.onTap();
                    if (tap) {
                        effect.onPress(x, y, location);
                    }
                });
                break;
            default:
                break;
        }
    }

    /** The home screen moved to page; picture effects tied to one page fade in or out. */
    public final void onPageChange(int page, int defaultPage) {
        forEachEffect(effect -> effect.updateTouchState(page, defaultPage));
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off (0) stops the sensors of the effects, screen on (1) starts them again.
        forEachEffect(effect -> effect.onVisibilityChanged(screenState));
    }

    private interface EffectAction {
        void run(BitmapLoader effect);
    }

    /** Runs action on every current effect, on the GL thread. */
    private void forEachEffect(EffectAction action) {
        queueEvent(() -> {
            ArrayList<EffectWrapper> active = renderer.activeEffects;
            if (active == null) {
                return;
            }
            for (EffectWrapper wrapper : active) {
                if (wrapper.effect != null) {
                    action.run(wrapper.effect);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        started = false;
    }

    @Override
    public void onResume() {
        // Repeated VISIBLE calls resume only once, and nothing runs while there is nothing to draw.
        if (needDraw && !started) {
            super.onResume();
            started = true;
        }
    }
}
