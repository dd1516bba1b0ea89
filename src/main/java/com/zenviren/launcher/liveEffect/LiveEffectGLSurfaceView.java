/*
 * Hosts the live-effect renderer on a translucent OpenGL ES 2.0 surface and turns drawing on or
 * off to match the chosen effect. setLiveEffectItem resolves a category item to a concrete one
 * named in shared preferences and hands it to LiveEffectRender. It shows the view only for
 * particle, wave or picture-particle items, and visibility changes then drive the GL pause and
 * resume. Touch, click, page, screen and wallpaper events are forwarded to the renderer, and every
 * forward is skipped once destroy has released it.
 */
package com.zenviren.launcher.liveEffect;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenviren.launcher.Insettable;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.liveEffect.particle.ParticleItem;
import com.zenviren.launcher.liveEffect.particle.PictureParticleItem;
import com.zenviren.launcher.liveEffect.wave.WaveItem;

import java.util.ArrayList;

public class LiveEffectGLSurfaceView extends GLSurfaceView implements Insettable {
    /**
     * Whether the current item needs rendering; onResume does nothing while this is false.
     */
    private boolean mNeedDraw;
    /**
     * True from a resume that reached GLSurfaceView until the next onPause, so the GL thread is
     * never resumed twice in a row.
     */
    private boolean mStart;
    /**
     * Reused buffer for getLocationOnScreen, filled with x then y on each forwarded click or touch
     * instead of allocating per event.
     */
    private int[] mLocationOnScreen;
    private LiveEffectRender mLiveEffectRender;

    @Override
    public final void setInsets(final Rect rect) {
    }

    public LiveEffectGLSurfaceView(final Context context, final AttributeSet set) {
        super(context, set);
        this.mLocationOnScreen = new int[2];
        // These EGL settings must come before setRenderer below, because GLSurfaceView rejects
        // them once a renderer is set; 8-bit RGBA with a 16-bit depth buffer, no stencil and the
        // translucent format let transparent pixels show what lies beneath.
        this.setEGLContextClientVersion(2);
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.setZOrderOnTop(false);
        this.setZOrderMediaOverlay(true);
        this.setPreserveEGLContextOnPause(true);
        this.setRenderer(this.mLiveEffectRender = new LiveEffectRender(context));
    }

    public final void setLiveEffectItem(LiveEffectItem item) {
        // Category items are swapped for the member named in their preference, with a default name
        // when unset; a name that matches nothing falls back to the plain "none" item from
        // getItems, which then hides the view.
        if (item instanceof WeatherItem) {
            final ArrayList<LiveEffectItem> weatherItems = LiveEffectItemHelper.getWeatherItems();
            item = LiveEffectItemHelper.getItemByName(PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString("pref_weather_live_effect_name", "rain"), weatherItems);
        } else if (item instanceof FlowerItem) {
            final ArrayList<LiveEffectItem> flowerItems = LiveEffectItemHelper.getFlowerItems();
            String s;
            if (Utilities.IS_LOVE_LAUNCHER) {
                s = "lotus_lamp";
            } else {
                s = "rose";
            }
            item = LiveEffectItemHelper.getItemByName(PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString("pref_flower_live_effect_name", s), flowerItems);
        } else if (item instanceof LeavesItem) {
            final ArrayList<LiveEffectItem> leavesItems = LiveEffectItemHelper.getLeavesItems();
            item = LiveEffectItemHelper.getItemByName(PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString("pref_leaves_live_effect_name", "leaves0"), leavesItems);
        } else if (item instanceof AnimalsItem) {
            final ArrayList<LiveEffectItem> gsAnimalsItems = LiveEffectItemHelper.getsAnimalsItems();
            item = LiveEffectItemHelper.getItemByName(PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString("pref_animals_live_effect_name", "firefly"), gsAnimalsItems);
        }
        if (this.mLiveEffectRender != null) {
            this.mLiveEffectRender.setLiveEffectItem(item);
        }
        // The flag is set before setVisibility because onResume only starts rendering when
        // mNeedDraw is already true.
        if (item instanceof ParticleItem || item instanceof WaveItem || item instanceof PictureParticleItem) {
            this.mNeedDraw = true;
            this.setVisibility(View.VISIBLE);
            return;
        }
        this.mNeedDraw = false;
        this.setVisibility(View.GONE);
    }

    @Override
    public final void setVisibility(final int n) {
        super.setVisibility(n);
        // 0 and 8 are View.VISIBLE and View.GONE; View.INVISIBLE neither pauses nor resumes the GL
        // thread.
        if (n == 0) {
            this.onResume();
            return;
        }
        if (n == 8) {
            this.onPause();
        }
    }

    public final void addOnTimeParticle(final OneTimePathItem onTimePathItem) {
        if (this.mLiveEffectRender != null) {
            this.mLiveEffectRender.addLiveEffectItems(onTimePathItem);
        }
        // Forces drawing on even when the current item alone would keep the view hidden.
        this.mNeedDraw = true;
        this.setVisibility(View.VISIBLE);
    }

    public final void destroy() {
        if (this.mLiveEffectRender != null) {
            this.mLiveEffectRender.destroy();
            // After this every forwarding method is a no-op, while visibility and pause handling
            // still reach GLSurfaceView.
            this.mLiveEffectRender = null;
        }
    }

    public final void handleClick(final float n, final float n2) {
        if (this.mLiveEffectRender != null) {
            // The view's current screen offset is passed along with the point.
            this.getLocationOnScreen(this.mLocationOnScreen);
            this.mLiveEffectRender.handleClick(n, n2, this.mLocationOnScreen);
        }
    }

    public final void handleTouchEvent(final MotionEvent motionEvent) {
        if (this.mLiveEffectRender != null) {
            this.getLocationOnScreen(this.mLocationOnScreen);
            this.mLiveEffectRender.handleTouchEvent(motionEvent, this.mLocationOnScreen);
        }
    }

    public final void onPageChange(final int n, final int n2, final int n3) {
        if (this.mLiveEffectRender != null) {
            this.mLiveEffectRender.onPageChange(n, n2, n3);
        }
    }

    public final void onPause() {
        if (this.mLiveEffectRender != null) {
            this.mLiveEffectRender.onPause();
        }
        super.onPause();
        // Cleared so the next onResume can restart rendering.
        this.mStart = false;
    }

    public final void onResume() {
        // Acts once per pause, and only while the current item draws.
        if (this.mNeedDraw && !this.mStart) {
            if (this.mLiveEffectRender != null) {
                this.mLiveEffectRender.onResume();
            }
            super.onResume();
            this.mStart = true;
        }
    }

    @Override
    public final void onScreenStateChanged(final int n) {
        super.onScreenStateChanged(n);
        if (this.mLiveEffectRender != null) {
            this.mLiveEffectRender.onScreenStateChanged(n);
        }
    }

    public final void onWallpaperChange() {
        if (this.mLiveEffectRender != null) {
            this.mLiveEffectRender.onWallpaperChange();
        }
    }
}
