package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the rotation-vector sensor into a tilt for the parallax wallpaper. The first reading after
 * registering is the rest position; pitch and roll away from it, up to 30 degrees, are reported to
 * the callback as {x, y} in -1..1. Owners register and unregister it themselves, keep
 * registered up to date and clear rest as they register it.
 */
public final class ParallaxSensorListener implements SensorEventListener {
    private static final float MAX_ANGLE = (float) (Math.PI / 6.0);

    public final SensorManager sensorManager;
    public Sensor sensor;
    public boolean registered;
    public final SensorCallback callback;

    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    public float[] rest;

    public ParallaxSensorListener(Context context, SensorCallback callback) {
        this.callback = callback;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        if (rest == null) {
            rest = new float[]{orientation[1], orientation[2]};
        }
        float x = clamp((orientation[2] - rest[1]) / MAX_ANGLE);
        float y = clamp((orientation[1] - rest[0]) / MAX_ANGLE);
        callback.onSensorChanged(new float[]{x, y});
    }

    private static float clamp(float value) {
        return Math.max(-1.0f, Math.min(1.0f, value));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
