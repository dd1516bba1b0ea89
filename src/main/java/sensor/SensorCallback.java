package sensor;

/**
 * Receives the device tilt from a parallax sensor listener as {x, y}, each between -1 and 1.
 */
public interface SensorCallback {
    void onSensorChanged(float[] values);
}
