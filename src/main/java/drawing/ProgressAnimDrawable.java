/*
 * Keeps its animation state in public fields for TaskRunnable type 2. start() records startTime,
 * zeroes progress and schedules the first frame 16 ms ahead. draw() turns progress into a sweep
 * angle. stop() only unschedules and redraws, so the ring stays at whatever progress it had
 * reached.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.callbacks.TaskRunnable;

/**
 * A ring that fills clockwise from the top as progress runs from 0 to 1 over duration ms. Each
 * frame is TaskRunnable type 2, scheduled through updateRunnable until progress reaches 1.
 */
public class ProgressAnimDrawable extends Drawable implements Animatable {
    public long startTime;
    public long duration;
    public float progress;
    public boolean running;
    public final Runnable updateRunnable = new TaskRunnable(this, 2);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public ProgressAnimDrawable(int color, float strokeWidth, long duration) {
        this.duration = duration;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    @Override
    public void start() {
        // A second start while running is ignored, so the clock and progress are not reset
        // mid-animation.
        if (running) {
            return;
        }
        startTime = SystemClock.uptimeMillis();
        progress = 0f;
        running = true;
        scheduleSelf(updateRunnable, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(updateRunnable);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the bounds; an 8 px stroke in 0..100 bounds draws on the 4..96 oval.
        float inset = paint.getStrokeWidth() / 2f;
        arcBounds.set(getBounds());
        arcBounds.inset(inset, inset);
        // -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees to three o'clock, and
        // useCenter false draws an open arc rather than a wedge.
        canvas.drawArc(arcBounds, -90f, 360f * progress, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
