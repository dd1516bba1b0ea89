/*
 * Drifts a particle diagonally from (-width, -height) to (width, height) with constant alpha drawn
 * around 0.5, a spin of up to ±720 degrees, random starting angles within ±360, and durations of
 * 10000-14000. updateScale relies on the clamp that initInterpolators installs.
 */
package animation;

import app.math.ClampedInterpolator;
import com.zenviren.launcher.locker.ErrorLogger;

public final class SpinParticle2 extends Particle {
    public SpinParticle2(int[] tx, int[] ty, int[] sc) { super(tx, ty, sc); }
    @Override
    public final void setupRotation() {
        rotationStart = 0;
        rotationEnd = (random.nextFloat() * 2 - 1) * 720;
    }
    @Override
    public final void setupAlpha() {
        final float mean = 0.5f;
        final float diff = 0.5f;
        alphaEnd = alphaStart = ErrorLogger.randomSpread(this.random, mean, diff);
    }
    @Override
    public final void setupOffsetX() {
        startX = -particleWidth;
        endX = particleWidth;
    }
    @Override
    public final void setupOffsetY() {
        startY = -particleHeight;
        endY = particleHeight;
    }
    @Override
    public final void updateScale() {
        easedT = clamp.getInterpolation(progress);
    }
    @Override
    public final void initInterpolators() {
        super.initInterpolators();
        // This clamp is assigned after the superclass call so that it replaces Particle's own, and
        // updateScale reads it every frame.
        clamp = new ClampedInterpolator(1/8f);
    }
    @Override
    public final void initDurations() {
        maxDuration = 14000;
        minDuration = 10000;
    }
    @Override
    public final boolean isComplete() {
        return elapsed >= duration;
    }
    @Override
    public final void setInitialAngles() {
        angleA = 360 * (random.nextFloat() * 2 - 1);
        angleB = 360 * (random.nextFloat() * 2 - 1);
    }
}
