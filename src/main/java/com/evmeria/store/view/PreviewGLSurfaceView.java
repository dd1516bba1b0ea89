/*
 * Drives a GlRenderer from the view's pause and resume calls and from the shared preferences.
 * Construction reads both sensitivities and registers for preference changes. onResume registers
 * one sensor listener and starts renderer updates, onPause undoes both, and each sensor reading
 * becomes a renderer target offset. Frames are drawn only on request, so handled preference
 * changes call requestRender. The registered flag on each listener stops a listener from being
 * registered twice.
 */
package com.evmeria.store.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import app.gl.GlRenderer;
import app.gl.RenderController;
import sensor.ParallaxSensorListener;
import sensor.SensorCallback;
import sensor.TiltSensorListener;

/**
 * GL view that shows a 3D parallax wallpaper in the store preview (and on the home screen): a
 * GlRenderer over the "picPreURL" pictures, moved by the rotation-vector sensor, or by the
 * gyroscope where there is none. Sensitivity and picture changes in the preferences reach the
 * renderer at once.
 */
public class PreviewGLSurfaceView extends GLSurfaceView
        implements SharedPreferences.OnSharedPreferenceChangeListener, RenderController, SensorCallback {
    public GlRenderer renderer;
    public ParallaxSensorListener parallaxListener;
    public TiltSensorListener tiltListener;
    public SharedPreferences prefs;

    public PreviewGLSurfaceView(Context context) {
        this(context, null);
    }

    public PreviewGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        parallaxListener = new ParallaxSensorListener(context, this);
        tiltListener = new TiltSensorListener(context, this);
        // In the layout editor the listeners exist but no renderer is made, so renderer stays null
        // and the methods that use it check for that first.
        if (isInEditMode()) {
            return;
        }
        // GLSurfaceView needs the ES version set before setRenderer, so this order must stay.
        setEGLContextClientVersion(2);
        renderer = new GlRenderer(context.getApplicationContext(), this, true);
        renderer.sensitivityX = prefs.getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        renderer.sensitivityY = prefs.getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
        setRenderer(renderer);
        // In this mode nothing is drawn continuously; a frame comes only from requestRender or
        // from the renderer's own updates.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rotation-vector listener is used whenever its sensor exists, and the tilt listener
        // only when it does not, so this method registers at most one of them.
        if (parallaxListener.sensor != null) {
            if (!parallaxListener.registered) {
                parallaxListener.sensorManager.registerListener(parallaxListener, parallaxListener.sensor, SensorManager.SENSOR_DELAY_GAME);
                parallaxListener.registered = true;
            }
        } else if (tiltListener.sensor != null && !tiltListener.registered) {
            tiltListener.sensorManager.registerListener(tiltListener, tiltListener.sensor, SensorManager.SENSOR_DELAY_GAME);
            tiltListener.registered = true;
        }
        if (renderer != null) {
            renderer.startUpdates();
        }
    }

    @Override
    public void onPause() {
        if (parallaxListener.registered) {
            parallaxListener.sensorManager.unregisterListener(parallaxListener);
            parallaxListener.registered = false;
        }
        if (tiltListener.registered) {
            tiltListener.sensorManager.unregisterListener(tiltListener);
            tiltListener.registered = false;
        }
        // Cancels the renderer's pending updates, interrupting them if they are running, before
        // the GL thread is paused.
        if (renderer != null && renderer.updateFuture != null) {
            renderer.updateFuture.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(float[] values) {
        if (renderer != null) {
            // The y reading is negated before it reaches the renderer: a reading of (0.2, 0.1)
            // gives the target (0.2, -0.1).
            renderer.setTargetOffset(values[0], -values[1]);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        if (paused) {
            // Lets a RenderController caller pause or resume the view through the same path as the
            // lifecycle.
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (renderer == null || key == null) {
            return;
        }
        // Only the two sensitivity keys and keys starting with picPreURL lead to requestRender;
        // any other key returns first. A picPreURL change only marks the renderer dirty and leaves
        // the reload to it.
        if (key.equals("parallax_wallpaper_sensitivity_x")) {
            renderer.sensitivityX = sharedPreferences.getFloat(key, 0.5f);
        } else if (key.equals("parallax_wallpaper_sensitivity_y")) {
            renderer.sensitivityY = sharedPreferences.getFloat(key, 0.5f);
        } else if (key.startsWith("picPreURL")) {
            renderer.dirty = true;
        } else {
            return;
        }
        requestRender();
    }
}
