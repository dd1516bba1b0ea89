/*
 * Simulates soft textured blobs that fall toward whichever way the phone tilts, push each other
 * apart and bounce off the edges. bind reads the blob count and texture, and the first
 * onSurfaceChanged scatters the blobs into parallel per-blob arrays. Each draw call advances the
 * simulation by the elapsed time, then outlines every blob as a wobbling polygon filled through a
 * bitmap shader. onResume and onPause register and unregister the accelerometer listener, whose
 * readings feed the shared tilt vector used by each step. context must be set before bind, and
 * path and matrix before draw.
 */
package gravity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Random;

import app.math.AnimationConfig;
import app.theme.util.BitmapLoader;
import x3.BloobaItem;

/**
 * The "blooba" effect: soft blobs filled with the item's texture that fall under gravity, roll
 * toward the lower side as the phone tilts and bounce off the screen edges and each other. Each
 * blob wobbles as it moves. The accelerometer is listened to only while the effect runs.
 */
public final class GravityEffect extends BitmapLoader implements SensorEventListener {
    private static final int WOBBLE_POINTS = 12;

    public float gravity;
    public float velocity;
    public Path path;
    public Matrix matrix;
    public Context context;
    public SensorManager sensorManager;
    public Sensor sensor;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Points straight down until the first sensor reading arrives, so the blobs fall even without
     * an accelerometer.
     */
    private final float[] tilt = {0.0f, 9.8f};
    private boolean registered;
    private Bitmap texture;
    private int count;
    private float[] x;
    private float[] y;
    private float[] vx;
    private float[] vy;
    private float[] radius;
    private float[] phase;
    private int width;
    private int height;
    private long lastFrame;

    /** Loads the texture and the blob count of a BloobaItem. */
    public void bind(AnimationConfig config) {
        // Any other config is ignored, leaving count and texture as they were.
        if (!(config instanceof BloobaItem)) {
            return;
        }
        BloobaItem item = (BloobaItem) config;
        texture = BitmapFactory.decodeResource(context.getResources(), item.textureRes);
        count = item.count;
        if (texture != null) {
            // Without a texture, no shader is set and draw skips the shader matrix, so the blobs
            // get the paint's plain color.
            paint.setShader(new BitmapShader(texture, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        boolean first = this.width == 0;
        this.width = width;
        this.height = height;
        // Only the first size, or a size with no blobs yet, scatters them; later resizes keep the
        // current positions.
        if (first || x == null) {
            scatter();
        }
    }

    /** Places the blobs at random in the upper half, at rest. */
    private void scatter() {
        x = new float[count];
        y = new float[count];
        vx = new float[count];
        vy = new float[count];
        radius = new float[count];
        phase = new float[count];
        // Many small blobs (water drops) or a few big ones.
        float base = Math.min(width, height) / (count > 20 ? 30.0f : 10.0f);
        for (int i = 0; i < count; i++) {
            radius[i] = base * (0.7f + random.nextFloat() * 0.6f);
            // Math.max(1, ...) keeps the random range positive when a blob is wider than the space
            // left for it.
            x[i] = radius[i] + random.nextFloat() * Math.max(1.0f, width - 2 * radius[i]);
            y[i] = radius[i] + random.nextFloat() * Math.max(1.0f, height / 2.0f - radius[i]);
            phase[i] = random.nextFloat() * 6.2832f;
        }
    }

    @Override
    public void onResume() {
        if (sensor != null && !registered) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            registered = true;
        }
        // Resetting lastFrame makes the first frame after a resume use the default step instead of
        // the time spent paused.
        lastFrame = 0;
    }

    @Override
    public void onPause() {
        if (registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Screen x grows to the right and y downward, the accelerometer's y upward.
        tilt[0] = -event.values[0];
        tilt[1] = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Moves every blob one step: gravity along the tilt, damping, edge and blob collisions. */
    private void step(float dt) {
        // A surface 1920 px tall gives 12800 px per meter. With gravity 9.8 along the tilt and dt
        // 0.016, each step adds about 9.8 × 12800 × 0.016 × 0.1 ≈ 200 px/s before the 0.99
        // damping.
        float pixelsPerMeter = height / 0.15f;
        float norm = (float) Math.hypot(tilt[0], tilt[1]);
        float gx = norm == 0 ? 0 : tilt[0] / norm * gravity;
        // A zero tilt vector falls back to straight down instead of dividing by zero.
        float gy = norm == 0 ? gravity : tilt[1] / norm * gravity;
        for (int i = 0; i < count; i++) {
            vx[i] = (vx[i] + gx * pixelsPerMeter * dt * 0.1f) * 0.99f;
            vy[i] = (vy[i] + gy * pixelsPerMeter * dt * 0.1f) * 0.99f;
            x[i] += vx[i] * dt;
            y[i] += vy[i] * dt;
            float r = radius[i];
            // An edge contact clamps the blob inside the surface and reverses that velocity
            // component at half strength.
            if (x[i] < r) { x[i] = r; vx[i] = -vx[i] * 0.5f; }
            if (x[i] > width - r) { x[i] = width - r; vx[i] = -vx[i] * 0.5f; }
            if (y[i] < r) { y[i] = r; vy[i] = -vy[i] * 0.5f; }
            if (y[i] > height - r) { y[i] = height - r; vy[i] = -vy[i] * 0.5f; }
        }
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                float dx = x[j] - x[i];
                float dy = y[j] - y[i];
                float dist = (float) Math.hypot(dx, dy);
                float min = radius[i] + radius[j];
                // dist > 0 skips blobs that sit exactly on top of each other, since they have no
                // push direction.
                if (dist > 0 && dist < min) {
                    // Pushes the pair apart along the line between them.
                    float push = (min - dist) / 2 / dist;
                    x[i] -= dx * push;
                    y[i] -= dy * push;
                    x[j] += dx * push;
                    y[j] += dy * push;
                }
            }
        }
        // velocity ends as the fastest blob's speed in px/s.
        velocity = 0;
        for (int i = 0; i < count; i++) {
            velocity = Math.max(velocity, (float) Math.hypot(vx[i], vy[i]));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (x == null || count == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first frame uses 16 ms. Later gaps are capped at 50 ms, so a stall cannot throw the
        // blobs far in one step.
        float dt = lastFrame == 0 ? 0.016f : Math.min(0.05f, (now - lastFrame) / 1000.0f);
        lastFrame = now;
        step(dt);
        float time = now / 300.0f;
        for (int i = 0; i < count; i++) {
            float speed = (float) Math.hypot(vx[i], vy[i]);
            // A moving blob wobbles more.
            float wobble = Math.min(0.15f, 0.03f + speed / 5000.0f);
            path.reset();
            // k runs up to WOBBLE_POINTS inclusive, so the last point repeats the first at angle
            // 2π. The sin(3a ...) term gives three bulges that drift with time and with the blob's
            // own phase.
            for (int k = 0; k <= WOBBLE_POINTS; k++) {
                double a = k * 2 * Math.PI / WOBBLE_POINTS;
                float r = radius[i] * (1 + wobble * (float) Math.sin(3 * a + time + phase[i]));
                float px = x[i] + (float) Math.cos(a) * r;
                float py = y[i] + (float) Math.sin(a) * r;
                if (k == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
            if (texture != null) {
                // The texture is fitted to the blob's box.
                float scale = 2 * radius[i] / Math.max(texture.getWidth(), texture.getHeight());
                matrix.setScale(scale, scale);
                matrix.postTranslate(x[i] - radius[i], y[i] - radius[i]);
                paint.getShader().setLocalMatrix(matrix);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void release() {
        // Unregisters the sensor before dropping the references that onPause needs.
        onPause();
        context = null;
        sensorManager = null;
        sensor = null;
    }
}
