/*
 * Runs a parallax live wallpaper. onCreate starts a GL render thread around a GlRenderer in
 * request-driven mode, loads sensitivities from the default shared preferences, and sets up a
 * sensor listener, a power-save receiver and a widget broadcast receiver. Sensor readings flow
 * through onSensorChanged into the renderer's target offset, while preference changes mark the
 * renderer dirty or update sensitivities. The listener's registered flag and powerSaveActive are
 * shared with PowerSaveReceiver, which stops or restarts the sensor the same way these methods do.
 * onCreate must run first, since the other methods dereference the renderer, listener, preferences
 * or thread it creates.
 */
package app.gl;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.evmeria.LiveWallpaperService;
import com.weather.widget.SetWallpaperReceiver;

import java.util.concurrent.Future;

import sensor.ParallaxSensorListener;
import sensor.PreviewListener;
import sensor.SensorCallback;

public final class ParallaxWallpaperEngine extends WallpaperEngine implements RenderController, SharedPreferences.OnSharedPreferenceChangeListener, SensorCallback, PreviewListener {
    public final LiveWallpaperService service;
    public GlRenderer renderer;
    public ParallaxSensorListener sensorHandler;
    public SharedPreferences prefs;
    public PowerSaveReceiver powerReceiver;
    public SetWallpaperReceiver widgetReceiver;
    public boolean powerSaverEnabled = false;
    public boolean powerSaveActive = false;

    @Override
    public final void setPaused(boolean z) {
    }

    public ParallaxWallpaperEngine(LiveWallpaperService service) {
        super(service);
        this.service = service;
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // Each of these checks refuses to build a second render thread for this engine;
        // renderThread is assigned only further down.
        if (renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        eglContextClientVersion = 2;
        EglConfigChooser eglConfigChooser = new EglConfigChooser(8, 8, 8, 0, 2);
        if (renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        configChooser = eglConfigChooser;
        Context applicationContext = service.getApplicationContext();
        renderer = new GlRenderer(applicationContext, this, false);
        // Both sensitivities default to 0.5 when no preference is stored;
        // onSharedPreferenceChanged keeps them current afterwards.
        renderer.sensitivityX = PreferenceManager.getDefaultSharedPreferences(service)
                .getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        renderer.sensitivityY = PreferenceManager.getDefaultSharedPreferences(service)
                .getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
        GlRenderer r1 = renderer;
        // Fill in EGL defaults for anything not configured before starting the render thread
        if (renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        if (configChooser == null) {
            EglConfigChooser fallbackChooser = new SimpleConfigChooser(4, 4, 4, 16, eglContextClientVersion);
            fallbackChooser.redSize = 5;
            fallbackChooser.greenSize = 6;
            fallbackChooser.blueSize = 5;
            configChooser = fallbackChooser;
        }
        if (contextFactory == null) {
            EglContextFactory eglContextFactory = new EglContextFactory(0);
            eglContextFactory.clientVersion = eglContextClientVersion;
            contextFactory = eglContextFactory;
        }
        if (surfaceFactory == null) {
            surfaceFactory = new EglSurfaceFactory(0);
        }
        // The thread is already running when the render mode is changed, which is why that change
        // is made under its lock.
        renderThread = new GLThread(r1, configChooser, contextFactory, surfaceFactory);
        renderThread.start();
        GLThread thread = renderThread;
        // Render only when requested
        synchronized (thread.lock) {
            thread.renderMode = 0;
        }
        sensorHandler = new ParallaxSensorListener(service, this);
        prefs = PreferenceManager.getDefaultSharedPreferences(service);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // power_saver defaults to true, and powerSaverEnabled starts false, so a true value enters
        // this branch and registers the receiver.
        boolean z = prefs.getBoolean("power_saver", true);
        if (powerSaverEnabled != z) {
            powerSaverEnabled = z;
            Context context = service;
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerSaverEnabled) {
                powerReceiver = new PowerSaveReceiver(this, powerManager);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
                ContextCompat.registerReceiver(context, powerReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
                // The current mode is read here because the receiver only reacts to later changes.
                // If saving is already on and the engine is visible, the sensor is stopped and
                // both the current and target offsets are zeroed.
                powerSaveActive = powerManager.isPowerSaveMode();
                if (powerSaveActive && isVisible()) {
                    ParallaxSensorListener parallaxSensorListener = sensorHandler;
                    if (parallaxSensorListener.registered && parallaxSensorListener.sensor != null) {
                        parallaxSensorListener.sensorManager.unregisterListener(parallaxSensorListener);
                        parallaxSensorListener.registered = false;
                    }
                    renderer.setOffset(0.0f, 0.0f);
                    renderer.setTargetOffset(0.0f, 0.0f);
                }
            } else {
                context.unregisterReceiver(powerReceiver);
                powerSaveActive = powerManager.isPowerSaveMode();
                if (powerSaveActive && isVisible()) {
                    ParallaxSensorListener parallaxSensorListener2 = sensorHandler;
                    if (!parallaxSensorListener2.registered) {
                        Sensor sensor = parallaxSensorListener2.sensor;
                        if (sensor != null) {
                            parallaxSensorListener2.rest = null;
                            parallaxSensorListener2.sensorManager.registerListener(parallaxSensorListener2, sensor, SensorManager.SENSOR_DELAY_GAME);
                            parallaxSensorListener2.registered = true;
                        }
                    }
                }
            }
        }
        widgetReceiver = new SetWallpaperReceiver(this, 9);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("setWallpaper");
        try {
            // Registered as not exported, so only this app or the system can deliver setWallpaper;
            // a failure is printed and creation continues.
            ContextCompat.registerReceiver(service, widgetReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown runs in this order: sensor, power receiver, preference listener, the renderer's
        // pending update and executor, widget receiver, then super, which asks the GL thread to
        // exit and joins it.
        ParallaxSensorListener parallaxSensorListener = sensorHandler;
        if (parallaxSensorListener.registered && parallaxSensorListener.sensor != null) {
            parallaxSensorListener.sensorManager.unregisterListener(parallaxSensorListener);
            parallaxSensorListener.registered = false;
        }
        Context context = service;
        // Only registered while the power saver preference is on
        if (powerReceiver != null) {
            context.unregisterReceiver(powerReceiver);
        }
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        GlRenderer glRenderer = renderer;
        if (glRenderer != null) {
            // cancel(true) may interrupt an update in progress; shutdown accepts no new tasks.
            if (glRenderer.updateFuture != null) {
                glRenderer.updateFuture.cancel(true);
            }
            glRenderer.executor.shutdown();
        }
        if (widgetReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is possible if registration failed, so the exception is caught.
                context.unregisterReceiver(widgetReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        // super is not called, so visibility never sets the base engine's GL-thread release or
        // redraw flags. Only when power saving is both enabled and active is the sensor left
        // untouched, and visibility then just starts or cancels renderer updates.
        if (!powerSaverEnabled || !powerSaveActive) {
            if (z) {
                // When visible, the sensor is registered at rate 1 (SENSOR_DELAY_GAME) after rest
                // is reset, as on the other registration paths, and renderer updates are started.
                ParallaxSensorListener parallaxSensorListener = sensorHandler;
                if (!parallaxSensorListener.registered) {
                    Sensor sensor = parallaxSensorListener.sensor;
                    if (sensor != null) {
                        parallaxSensorListener.rest = null;
                        parallaxSensorListener.sensorManager.registerListener(parallaxSensorListener, sensor, 1);
                        parallaxSensorListener.registered = true;
                    }
                }
                renderer.startUpdates();
            } else {
                // When hidden, the sensor is stopped and any pending renderer update is cancelled,
                // so neither keeps running.
                ParallaxSensorListener parallaxSensorListener2 = sensorHandler;
                if (parallaxSensorListener2.registered && parallaxSensorListener2.sensor != null) {
                    parallaxSensorListener2.sensorManager.unregisterListener(parallaxSensorListener2);
                    parallaxSensorListener2.registered = false;
                }
                Future future = renderer.updateFuture;
                if (future != null) {
                    future.cancel(true);
                }
            }
        } else if (z) {
            renderer.startUpdates();
        } else {
            Future future2 = renderer.updateFuture;
            if (future2 != null) {
                future2.cancel(true);
            }
        }
    }

    @Override
    public final void onOffsetsChanged(float f, float f2, float f3, float f4, int i, int i2) {
        // Home-screen scroll offsets have no effect on the image.
        isPreview();
    }

    @Override
    public final void onSensorChanged(float[] fArr) {
        float f;
        GlRenderer glRenderer;
        float f2;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, where the two sensor axes are
        // swapped. A reading of [0.2, 0.1] targets (0.2, -0.1) in portrait and (0.1, -0.2) in
        // landscape; fArr needs at least two values.
        if (service.getResources().getConfiguration().orientation == 2) {
            glRenderer = renderer;
            f2 = fArr[1];
            f = fArr[0];
        } else {
            glRenderer = renderer;
            f2 = fArr[0];
            f = fArr[1];
        }
        glRenderer.setTargetOffset(f2, -f);
    }

    @Override
    public final void requestRender() {
        GLThread renderThread = this.renderThread;
        // Sets needRender under the thread's lock and wakes any waiter on it; the thread exists
        // only after onCreate.
        synchronized (renderThread.lock) {
            renderThread.needRender = true;
            renderThread.lock.notifyAll();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // A new picture list (the applied 3D wallpaper) is loaded on the next frame; new
        // sensitivities apply at once.
        if (str == null) {
            return;
        }
        // Any key with the picURL prefix counts; only the two exact sensitivity keys update
        // values, and all other keys are ignored.
        if (str.startsWith("picURL")) {
            renderer.dirty = true;
            requestRender();
        } else if (str.equals("parallax_wallpaper_sensitivity_x")) {
            renderer.sensitivityX = sharedPreferences.getFloat(str, 0.5f);
        } else if (str.equals("parallax_wallpaper_sensitivity_y")) {
            renderer.sensitivityY = sharedPreferences.getFloat(str, 0.5f);
        }
    }
}
