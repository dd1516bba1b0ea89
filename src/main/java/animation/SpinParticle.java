/*
 * Creates short-lived particles that start at or beyond the edges, have the origin as their end
 * point, and shrink to scale 0. initHorizontal flips a coin into reverseDirection, initVertical
 * reads it, and initRotation reads the resulting startX and startY, so these three hooks must run
 * in that order. Alpha is the alphaInterpolator value scaled by spinFactor.
 */
package animation;

import android.view.animation.LinearInterpolator;

import com.zenviren.launcher.locker.RandomUtils;

import app.math.ClampedInterpolator;

public final class SpinParticle extends Particle {

    /**
     * When true, x is random and y is placed beyond the edges; when false, x sits exactly on a
     * side edge.
     */
    public boolean reverseDirection;
    /**
     * Alpha multiplier from initSpinFactor. It is 0 until that hook runs, so updateAlpha before
     * then gives alpha 0.
     */
    public float spinFactor;

    public SpinParticle(int[] arrayOfBitmaps, int[] bitmapWeights, int[] bitmapOffsets) {
        super(arrayOfBitmaps, bitmapWeights, bitmapOffsets);
    }

    @Override
    public final void initRotation() {
        startAngle = 0;

        // The atan step is skipped when startY is near 0 to avoid dividing by it, which leaves the
        // angle at 0. Otherwise the angle is placed in its quadrant: for example, startX 1 and
        // startY -1 give atan 45, then 180 - 45 = 135.
        if (Math.abs(startY) > 0.000001) {
            startAngle = (float) (Math.atan(Math.abs(startX)/Math.abs(startY)) * 180.0 / Math.PI);
            if (startY < 0 && startX > 0) {
                startAngle = 180 - startAngle;
            } else if (startY < 0 && startX < 0) {
                startAngle = 180 + startAngle;
            } else if (startY > 0 && startX < 0) {
                startAngle = 360 - startAngle;
            }

        }

        // The angle is negated and copied to endAngle, so each particle keeps one fixed rotation
        // for its whole life.
        startAngle = -startAngle;
        endAngle = startAngle;
    }

    @Override
    public final void initScale() {
        // Scale starts from a random factor and falls to 0, which also ends the particle through
        // isDead.
        startScale = RandomUtils.randomFactor(random, 0.4f, 1);
        endScale = 0;
    }

    @Override
    public final void initHorizontal() {
        reverseDirection = random.nextBoolean();
        if (reverseDirection) {
            // In reverse layout, x is a scaled random offset inside the range; otherwise it is
            // -rangeX or rangeX.
            startX = rangeX * RandomUtils.randomOffset(random, 2, 1);
        } else {
            startX = random.nextBoolean() ? -rangeX : rangeX;
        }
        endX = 0;
    }

    @Override
    public final void initVertical() {
        if (reverseDirection) {
            // Start y is sized from rangeX, lies in [rangeX, 3 * rangeX) and gets a random sign;
            // for example, rangeX 1 gives a value from 1 up to 3 on either side.
            startY = rangeX + (random.nextFloat() * 2 * rangeX);
            startY = random.nextBoolean() ? -startY : startY;
        } else {
            startY = rangeY * RandomUtils.randomOffset(random, 2, 1);
        }
        endY = 0;
    }

    @Override
    public final void updateAlpha() {
        // The alpha curve is scaled by the particle's own factor, so particles of the same age can
        // differ in brightness.
        alpha = spinFactor * alphaInterpolator.getInterpolation(progress);
    }

    @Override
    public final void initInterpolators() {
        xInterpolator = new LinearInterpolator();
        yInterpolator = xInterpolator;
        rotationInterpolator = xInterpolator;
        scaleInterpolator = xInterpolator;

        // Alpha uses a ClampedInterpolator built with 0 and 0.75.
        final float visibleStartNormal = 0;
        final float visibleEndNormal = 0.75f;
        alphaInterpolator = new ClampedInterpolator(visibleStartNormal, visibleEndNormal);
    }

    @Override
    public final void initLifetime() {
        // Lifetime falls between 500 and 2500, far shorter than the other particle types.
        minLifetime = 500;
        maxLifetime = 2500;
    }

    @Override
    public final boolean isDead() {
        // The particle dies when its time runs out or when its shrinking scale reaches 0,
        // whichever comes first.
        return (elapsed > lifetime || scale <= 0);
    }

    @Override
    public final void initSpinFactor() {
        // The factor is drawn with arguments 0.7 and 0.3 and stays fixed for the particle's life.
        spinFactor = RandomUtils.randomFactor(random, 0.7f, 0.3f);
    }
}
