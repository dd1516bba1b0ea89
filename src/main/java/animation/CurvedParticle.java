/*
 * Sets up a particle that moves along a curved path. It overrides Particle's init hooks to pick a
 * start point, an end point and two random inner points, and to build the object held in
 * bezierPath; each update then reads the position from bezierPath.r at the current progress. The
 * hooks must run in a set order. initPoints creates the PointF fields, initInterpolators builds
 * bezierPath from pointA and pointB, and initHorizontal and initVertical then write into those
 * objects, so calling them earlier throws a NullPointerException. The mode changes only the
 * vertical end point, the jitter interpolator and the lifetime range; every other hook does the
 * same in each branch.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.android.billingclient.api.e;
import com.zenviren.launcher.locker.RandomUtils;

import app.math.ClampedInterpolator;

public final class CurvedParticle extends Particle {

    /**
     * Each switch treats 0 as one case and sends any other value to the default branch.
     */
    public final int mode;

    /**
     * The path's start and end, copied from startX/startY and endX/endY in initHorizontal and
     * initVertical and handed to bezierPath.r on every position update.
     */
    public PointF ctrlStart;
    public PointF ctrlEnd;
    /**
     * Created at (-rangeX, rangeY) and (rangeX, -rangeY) in initPoints, then given random
     * coordinates in place by initHorizontal.
     */
    public PointF pointA;
    public PointF pointB;
    /**
     * Built in initInterpolators from pointA and pointB, and given those points again as c and b
     * in initHorizontal.
     */
    public e bezierPath;

    public CurvedParticle(int[] arrayOfBitmaps, int[] bitmapWeights, int[] bitmapOffsets, int mode) {
        super(arrayOfBitmaps, bitmapWeights, bitmapOffsets);
        // Particle's constructor runs no hooks, so the mode is set before any of them
        this.mode = mode;
    }

    @Override
    public final void initRotation() {
        switch (mode) {
            case 0:
                startAngle = 0;
                // The angle starts at 0 and ends at a random value in [0, 720), so a particle
                // turns up to two full turns over its life.
                endAngle = random.nextFloat() * 720;
                break;

            default:
                startAngle = 0;
                endAngle = random.nextFloat() * 720;
        }
    }

    @Override
    public final void initScale() {
        switch (mode) {
            case 0:
                // Scale is fixed at 1 for the whole life, whatever the mode.
                endScale = 1.0f;
                startScale = 1.0f;
                break;

            default:
                endScale = 1.0f;
                startScale = 1.0f;
        }
    }

    @Override
    public final void initHorizontal() {
        switch (mode) {
            case 0:
                // endX is startX plus a second scaled offset rather than a fresh point, so the
                // horizontal drift is measured from wherever the particle starts.
                startX = rangeX * RandomUtils.randomOffset(random, 2, 1);
                endX = startX + rangeX * RandomUtils.randomOffset(random, 2, 1);

                // Only x is copied here; the y coordinates of ctrlStart and ctrlEnd are filled in
                // by initVertical.
                ctrlStart.x = startX;
                ctrlEnd.x = endX;

                pointA.x = RandomUtils.randomOffset(random, 2, 1) * rangeX;
                pointA.y = RandomUtils.randomOffset(random, 2, 1) * rangeY;

                pointB.x = RandomUtils.randomOffset(random, 2, 1) * rangeX;
                pointB.y = RandomUtils.randomOffset(random, 2, 1) * rangeY;

                // Passes the randomized inner points to bezierPath, which must already exist, so
                // initInterpolators has to run before this hook.
                bezierPath.c = pointA;
                bezierPath.b = pointB;
                break;

            default:
                startX = rangeX * RandomUtils.randomOffset(random, 2, 1);
                endX = startX + rangeX * RandomUtils.randomOffset(random, 2, 1);

                ctrlStart.x = startX;
                ctrlEnd.x = endX;

                pointA.x = RandomUtils.randomOffset(random, 2, 1) * rangeX;
                pointA.y = RandomUtils.randomOffset(random, 2, 1) * rangeY;

                pointB.x = RandomUtils.randomOffset(random, 2, 1) * rangeX;
                pointB.y = RandomUtils.randomOffset(random, 2, 1) * rangeY;

                bezierPath.c = pointA;
                bezierPath.b = pointB;
        }

    }

    @Override
    public final void initVertical() {
        switch (mode) {
            case 0:
                // In mode 0 the particle travels exactly from rangeY to -rangeY.
                startY = rangeY;
                endY = -rangeY;

                ctrlStart.y = rangeY;
                ctrlEnd.y = -rangeY;
                break;

            default:
                startY = rangeY;
                // The end is pushed two bitmap heights past -rangeY, measured in range units. For
                // example, with bitmapHeight 100, viewHeight 1000 and rangeY 1, endY = -1 - 0.2 =
                // -1.2, so the sprite can leave the view completely before the path ends.
                endY = -rangeY - bitmapHeight() * 2.0f / viewHeight * rangeY;

                ctrlStart.y = rangeY;
                ctrlEnd.y = endY;
        }
    }

    @Override
    public final void initJitter() {
        switch (mode) {
            case 0:
                // Start and end share one value from randomBetween(0, maxJitter).
                startJitter = endJitter = randomBetween(0, maxJitter);
                break;

            default:
                startJitter = endJitter = randomBetween(0, maxJitter);
        }
    }

    @Override
    public final void updateAlpha() {
        switch (mode) {
            case 0:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;

            default:
                alpha = alphaInterpolator.getInterpolation(progress);
        }

    }

    @Override
    public final void updatePosition() {
        switch (mode) {
            case 0:
                // The position comes from bezierPath at the raw progress. Jitter follows
                // jitterInterpolator, which is a decelerating curve in mode 0 and a linear one
                // otherwise.
                PointF currPos = bezierPath.r(progress, ctrlStart, ctrlEnd);
                posX = currPos.x;
                posY = currPos.y;

                if (jitterInterpolator != null) {
                    float currTimeNormal = jitterInterpolator.getInterpolation(progress);
                    jitter = interpolate(startJitter, endJitter, currTimeNormal);
                }

                break;

            default:
                currPos = bezierPath.r(progress, ctrlStart, ctrlEnd);
                posX = currPos.x;
                posY = currPos.y;

                if (jitterInterpolator != null) {
                    float currTimeNormal = jitterInterpolator.getInterpolation(progress);
                    jitter = interpolate(startJitter, endJitter, currTimeNormal);
                }

        }

    }

    @Override
    public final void initPoints() {
        switch (mode) {
            case 0:
                // Runs the base setup first, then replaces all four points with new objects. This
                // discards any points left from an earlier initialization.
                super.initPoints();
                ctrlStart = new PointF();
                ctrlEnd = new PointF();
                pointA = new PointF(-rangeX, rangeY);
                pointB = new PointF(rangeX, -rangeY);
                break;

            default:
                super.initPoints();
                ctrlStart = new PointF();
                ctrlEnd = new PointF();
                pointA = new PointF(-rangeX, rangeY);
                pointB = new PointF(rangeX, -rangeY);

        }

    }

    @Override
    public final void initInterpolators() {
        switch (mode) {
            case 0:
                xInterpolator = new DecelerateInterpolator();
                yInterpolator = new LinearInterpolator();
                // One interpolator instance can fill several roles because getInterpolation keeps
                // no state; in mode 0, jitter shares the decelerating x curve.
                jitterInterpolator = xInterpolator;
                rotationInterpolator = yInterpolator;
                scaleInterpolator = yInterpolator;

                bezierPath = new e(12, pointA, pointB);

                // visStart is 1/12, about 0.083, and is passed as the first argument of the alpha
                // interpolator.
                float visStart = 1.0f / 12;
                alphaInterpolator = new ClampedInterpolator(visStart, 1);
                break;

            default:
                xInterpolator = new DecelerateInterpolator();
                yInterpolator = new LinearInterpolator();
                jitterInterpolator = yInterpolator;
                rotationInterpolator = yInterpolator;
                scaleInterpolator = yInterpolator;

                bezierPath = new e(12, pointA, pointB);

                visStart = 1.0f / 12;
                alphaInterpolator = new ClampedInterpolator(visStart, 1);

        }

    }

    @Override
    public final void initLifetime() {
        switch (mode) {
            case 0:
                // Mode 0 draws its lifetime from the range 8000 to 16000; other modes use the
                // shorter range 6000 to 12000.
                minLifetime = 8000;
                maxLifetime = 16000;
                break;

            default:
                minLifetime = 6000;
                maxLifetime = 12000;
        }

    }

    @Override
    public final boolean isDead() {
        switch (mode) {
            case 0:
                // The particle dies once it falls below -rangeY or moves past either horizontal
                // edge.
                return posY < -rangeY || Math.abs(posX) > rangeX;

            default:
                return posY < -rangeY || Math.abs(posX) > rangeX;
        }
    }
}
