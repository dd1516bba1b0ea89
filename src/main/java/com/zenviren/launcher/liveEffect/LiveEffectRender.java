package com.zenviren.launcher.liveEffect;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import animation.StarItem;
import app.math.AnimationConfig;
import app.math.EffectWrapper;
import app.math.GradientEffectItem;
import app.math.LiveEffectRenderer;
import app.theme.util.BitmapLoader;
import com.zenviren.launcher.liveEffect.particle.ParticleItem;
import com.zenviren.launcher.liveEffect.particle.PictureParticleItem;
import com.zenviren.launcher.liveEffect.wave.WaveItem;
import ripple.GalleryEffectItem;

/**
 * Renderer of this package's LiveEffectGLSurfaceView. It draws through the live-effect renderer
 * of com.lib.liveeffect (app.math.LiveEffectRenderer): each LiveEffectItem is turned into the
 * matching effect choice (particles, one-time path, picture particles, wave); items of other kinds
 * draw nothing here.
 */
public final class LiveEffectRender implements GLSurfaceView.Renderer {
    private static final long TAP_TIMEOUT_MS = 300;

    private final LiveEffectRenderer renderer = new LiveEffectRenderer();
    private final ArrayList<AnimationConfig> items = new ArrayList<>();
    private long downTime;

    public LiveEffectRender(Context context) {
        renderer.context = context;
    }

    /** The effect choice that draws item, or null when this renderer does not draw it. */
    public static AnimationConfig toConfig(LiveEffectItem item) {
        if (item instanceof OneTimePathItem) {
            OneTimePathItem path = (OneTimePathItem) item;
            GradientEffectItem config = new GradientEffectItem(path.getImageID(), path.getTextID(),
                    path.resourceIds, path.getName(), path.count);
            config.label = path.pathStr;
            return config;
        }
        if (item instanceof ParticleItem) {
            ParticleItem particles = (ParticleItem) item;
            return particles.typeNumbers != null
                    ? new animation.ParticleItem(particles.getImageID(), particles.getTextID(), particles.resourceIds,
                            particles.getName(), particles.typeNumbers, particles.textureIndexes)
                    : new animation.ParticleItem(particles.getImageID(), particles.getTextID(), particles.resourceIds,
                            particles.getName(), particles.count);
        }
        if (item instanceof PictureParticleItem) {
            PictureParticleItem picture = (PictureParticleItem) item;
            return new StarItem(picture.getImageID(), picture.getTextID(), picture.count, picture.useCached, picture.getName());
        }
        if (item instanceof WaveItem) {
            return new GalleryEffectItem(item.getImageID(), item.getTextID(), item.getName());
        }
        return null;
    }

    /** Replaces what is drawn with item (null or an item drawn elsewhere clears it). */
    public void setLiveEffectItem(LiveEffectItem item) {
        items.clear();
        AnimationConfig config = item == null ? null : toConfig(item);
        if (config != null) {
            items.add(config);
        }
        rebuild();
    }

    /** Adds a one-time path (a lantern) over what is drawn. */
    public void addLiveEffectItems(OneTimePathItem item) {
        items.add(toConfig(item));
        rebuild();
    }

    private void rebuild() {
        renderer.pendingItems = new ArrayList<>(items);
        renderer.needsRebuild = true;
    }

    /** Releases the effects; the renderer draws nothing afterwards. */
    public void destroy() {
        forEachEffect(BitmapLoader::release);
        items.clear();
        renderer.pendingItems = null;
        renderer.needsRebuild = true;
        renderer.context = null;
    }

    /** A tap at screen point (x, y); location is the view's position on the screen. */
    public void handleClick(float x, float y, int[] location) {
        forEachEffect(effect -> effect.onPress(x, y, location));
    }

    public void handleTouchEvent(MotionEvent event, int[] location) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                forEachEffect(BitmapLoader::markTouchStart);
                break;
            case MotionEvent.ACTION_UP:
                forEachEffect(BitmapLoader::onTap);
                if (event.getEventTime() - downTime < TAP_TIMEOUT_MS) {
                    handleClick(event.getRawX(), event.getRawY(), location);
                }
                break;
            default:
                break;
        }
    }

    /** The home screen moved to page of pageCount; defaultPage is the home page. */
    public void onPageChange(int page, int pageCount, int defaultPage) {
        forEachEffect(effect -> effect.updateTouchState(page, defaultPage));
    }

    public void onPause() {
        forEachEffect(BitmapLoader::onPause);
    }

    public void onResume() {
        forEachEffect(BitmapLoader::onResume);
    }

    public void onScreenStateChanged(int screenState) {
        forEachEffect(effect -> effect.onVisibilityChanged(screenState));
    }

    /** A new wallpaper: the effects are built again so picture effects pick their pictures anew. */
    public void onWallpaperChange() {
        rebuild();
    }

    private interface EffectAction {
        void run(BitmapLoader effect);
    }

    private void forEachEffect(EffectAction action) {
        ArrayList<EffectWrapper> active = renderer.activeEffects;
        if (active == null) {
            return;
        }
        for (EffectWrapper wrapper : active) {
            if (wrapper.effect != null) {
                action.run(wrapper.effect);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        renderer.onDrawFrame(gl);
    }
}
