/*
 * Reacts to each power-save-mode broadcast by reading the current mode from PowerManager and
 * storing it in the engine's powerSaveActive. While the engine is visible, entering power saving
 * stops the sensor and zeroes both renderer offsets, and leaving it restarts the sensor. While
 * hidden, only the flag changes, and onVisibilityChanged uses it later.
 */
package app.gl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.PowerManager;

import sensor.ParallaxSensorListener;

public final class PowerSaveReceiver extends BroadcastReceiver {
    public final ParallaxWallpaperEngine engine;
    public final PowerManager powerManager;

    public PowerSaveReceiver(ParallaxWallpaperEngine parallaxWallpaperEngine, PowerManager powerManager2) {
        this.engine = parallaxWallpaperEngine;
        this.powerManager = powerManager2;
    }

    public final void onReceive(Context context, Intent intent) {
        boolean isPowerSaveMode = this.powerManager.isPowerSaveMode();
        ParallaxWallpaperEngine parallaxWallpaperEngine = this.engine;
        parallaxWallpaperEngine.powerSaveActive = isPowerSaveMode;
        if (isPowerSaveMode && parallaxWallpaperEngine.isVisible()) {
            ParallaxSensorListener parallaxSensorListener = parallaxWallpaperEngine.sensorHandler;
            if (parallaxSensorListener.registered && parallaxSensorListener.sensor != null) {
                parallaxSensorListener.sensorManager.unregisterListener(parallaxSensorListener);
                parallaxSensorListener.registered = false;
            }
            parallaxWallpaperEngine.renderer.setOffset(0.0f, 0.0f);
            parallaxWallpaperEngine.renderer.setTargetOffset(0.0f, 0.0f);
        } else if (!parallaxWallpaperEngine.powerSaveActive && parallaxWallpaperEngine.isVisible()) {
            ParallaxSensorListener parallaxSensorListener2 = parallaxWallpaperEngine.sensorHandler;
            if (!parallaxSensorListener2.registered) {
                Sensor sensor = parallaxSensorListener2.sensor;
                if (sensor != null) {
                    parallaxSensorListener2.rest = null;
                    // Rate 1 is SENSOR_DELAY_GAME; rest is reset before registering, as in the
                    // engine.
                    parallaxSensorListener2.sensorManager.registerListener(parallaxSensorListener2, sensor, 1);
                    parallaxSensorListener2.registered = true;
                }
            }
        }
    }
}
