package drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.callbacks.ActionRunnable;

/**
 * A filled circle that grows to fill its bounds (target mode 1) or shrinks away (mode 0) over
 * duration ms. Each frame is ActionRunnable kind 3, scheduled through updater while running.
 */
public class AnimatedCircleDrawable extends Drawable implements Animatable {
    public static final int MODE_HIDDEN = 0;
    public static final int MODE_SHOWN = 1;

    public long startTime;
    public long duration;
    public final Interpolator interpolator = new DecelerateInterpolator();
    /** The mode the running animation heads for. */
    public int targetMode = MODE_SHOWN;
    public boolean running;
    public final Runnable updater = new ActionRunnable(this, 3);
    /** The circle's radius as a share of the largest one that fits the bounds. */
    private float scale = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedCircleDrawable(int color, long duration) {
        this.duration = duration;
        paint.setColor(color);
    }

    /**
     * Sets the circle for the animation's progress (0 to 1) towards mode and redraws it.
     */
    public void applyProgress(float progress, int mode) {
        scale = mode == MODE_SHOWN ? progress : 1f - progress;
        invalidateSelf();
    }

    @Override
    public void start() {
        unscheduleSelf(updater);
        startTime = SystemClock.uptimeMillis();
        running = true;
        scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(updater);
        applyProgress(1f, targetMode);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (scale <= 0f) {
            return;
        }
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f * scale;
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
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
