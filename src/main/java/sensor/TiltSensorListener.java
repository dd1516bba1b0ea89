package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Gyroscope tilt for the store preview: the turn rates are summed into angles that drift back to
 * rest, so the picture recentres when the phone is held still. Reports {x, y} in -1..1 to the
 * callback.
 */
public final class TiltSensorListener implements SensorEventListener {
    private static final float MAX_ANGLE = (float) (Math.PI / 6.0);
    // Share of the angle kept per event; the rest lets it settle back to 0
    private static final float DECAY = 0.98f;

    public final SensorManager sensorManager;
    public Sensor sensor;
    public boolean registered;
    public final SensorCallback callback;

    private long lastTimestamp;
    private float angleX;
    private float angleY;

    public TiltSensorListener(Context context, SensorCallback callback) {
        this.callback = callback;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * 1.0e-9f;
            // values[1] turns about the y axis (left/right), values[0] about x (up/down)
            angleX = clampAngle((angleX + event.values[1] * dt) * DECAY);
            angleY = clampAngle((angleY + event.values[0] * dt) * DECAY);
            callback.onSensorChanged(new float[]{angleX / MAX_ANGLE, angleY / MAX_ANGLE});
        }
        lastTimestamp = event.timestamp;
    }

    private static float clampAngle(float angle) {
        return Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
