/*
 * Combines six particle behaviours in one class, selected by mode. Each overridden hook switches
 * on mode and either sets its own values, leaves the fields untouched, or falls back to Particle
 * through super. Modes 0 to 4 move, use their own interpolators and lifetime ranges, and end
 * through isDead. Mode 5 is static: updatePosition resets progress to 0 and pins the particle to
 * one of seven places chosen by slot, initCount sizes it from the view, isRepeating returns true
 * and isDead never returns true. The six-argument constructor always selects mode 5.
 */
package animation;

import android.support.v4.media.FloatAndStringSteps;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.zenviren.launcher.locker.RandomUtils;

import app.math.ClampedInterpolator;

public final class ModeParticle extends Particle {

    /**
     * Switches handle 0 to 5. Any other value takes the default branches, which mostly defer to
     * Particle but make isDead return false.
     */
    public final int mode;

    public ModeParticle(int[] arrayOfBitmaps, int[] bitmapWeights, int[] bitmapOffsets, int mode) {
        super(arrayOfBitmaps, bitmapWeights, bitmapOffsets);
        // Particle's constructor runs no hooks, so the mode is set before any of them
        this.mode = mode;
    }

    private void noop() {
    }
    private void skip() {
    }
    private void idle() {
    }
    private void rest() {
    }

    @Override
    public void randomizeSpeed() {
        switch (mode) {
            case 5:
                // Only mode 5 uses spinSpeed, spinning half a degree per updateAngle call in a
                // random direction.
                spinSpeed = random.nextBoolean() ? 0.5f : -0.5f;
                break;
            default:
                break;
        }
    }

    @Override
    public void initRotation() {
        switch (mode) {
            // Modes 0 and 1 leave startAngle and endAngle as they already are.
            case 0: break;

            case 1: break;

            case 2:
                startAngle = 0;
                endAngle = 0;
                break;

            case 3:
                // Start and end are drawn separately, so a mode 3 particle can turn by up to 720
                // degrees over its life.
                startAngle = randomBetween(-360, 360);
                endAngle = randomBetween(-360, 360);
                break;

            case 4:
                super.initRotation();
                break;

            default:
                super.initRotation();
        }
    }

    @Override
    public void initVelocity() {
        switch (mode) {
            case 2:
                // The same x is used at both ends, so the particle moves only vertically. It
                // starts half a range beyond rangeY and ends at -rangeY. Jitter is also set here
                // for mode 2, even though initJitter sends mode 2 to the base class.
                startX = endX = randomBetween(-rangeX, rangeX);

                startY = 1.5f * rangeY;
                endY = -rangeY;
                startJitter = endJitter = randomBetween(0, maxJitter);
                break;

            case 3:
                // The start x is drawn from -1.5 to -0.4 of rangeX and the end x from -0.5 to 0,
                // so the particle starts past or near the negative edge and ends in that half.
                // Start y is from 1.2 to 1.3 of rangeY and end y from 0 to 0.6.
                startX = randomBetween(-1.5f * rangeX, -0.4f * rangeX);
                endX = randomBetween(-0.5f * rangeX, 0);

                startY = randomBetween(1.2f * rangeY, 1.3f * rangeY);
                endY = randomBetween(0, 0.6f * rangeY);

                break;

            default:
                super.initVelocity();
        }
    }

    @Override
    public void initScale() {
        switch (mode) {
            case 0:
                // One random factor is shared by start and end, so each particle keeps a constant
                // scale.
                endScale = startScale = RandomUtils.randomFactor(random, 0.6f, 0.5f);
                break;

            case 1:
                // Mode 1 sets no scale range here; initScaleRate gives it a fixed scale of 1.5.
                break;

            case 2:
                startScale = 1;
                endScale = 1;
                break;

            case 4:
                startScale = 1.5f;
                endScale = 1.5f;
                break;

            default:
                super.initScale();
        }
    }

    @Override
    public void initHorizontal() {
        switch (mode) {
            case 0:
                startX = rangeX * RandomUtils.randomOffset(random, 2, 1);
                // endX is derived from startX, a second random offset and rangeX, passing 2 as the
                // third argument.
                endX = FloatAndStringSteps.A(RandomUtils.randomOffset(random, 2, 1), rangeX, 2, startX);
                break;

            case 1:
                startX = rangeX * RandomUtils.randomOffset(random, 2, 1);
                endX = FloatAndStringSteps.A(RandomUtils.randomOffset(random, 2, 1), rangeX, 2, startX);
                break;

            case 4:
                startX = rangeX * RandomUtils.randomOffset(random, 2, 1);
                // Mode 4 passes 6 where modes 0 and 1 pass 2.
                endX = FloatAndStringSteps.A(RandomUtils.randomOffset(random, 2, 1), rangeX, 6, startX);
                break;

            default:
                super.initHorizontal();
        }
    }

    @Override
    public void initVertical() {
        switch (mode) {
            case 0:
                // Mode 0 crosses the full height from -rangeY and ends 10% past the opposite edge
                // at 1.1 * rangeY.
                startY = -rangeY;
                endY = 1.1f * rangeY;
                break;

            case 1:
                // Mode 1 treats y the way modes 0, 1 and 4 treat x: a random scaled start, and an
                // end derived from it.
                startY = rangeY * RandomUtils.randomOffset(random, 2, 1);
                endY = FloatAndStringSteps.A(RandomUtils.randomOffset(random, 2, 1), rangeY, 2, startY);
                break;

            case 4:
                super.initVertical();
                break;

            default:
                super.initVertical();
        }
    }

    @Override
    public void initJitter() {
        switch (mode) {
            case 0:
                // Modes 0, 1 and 4 share one value from randomBetween(0, maxJitter) for start and
                // end.
                startJitter = endJitter = randomBetween(0, maxJitter);
                break;

            case 1:
                startJitter = endJitter = randomBetween(0, maxJitter);
                break;

            case 4:
                startJitter = endJitter = randomBetween(0, maxJitter);
                break;

            default:
                super.initJitter();
        }
    }

    @Override
    public void updateAlpha() {
        switch (mode) {
            case 0:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;

            case 1:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;

            case 2:
                // Mode 2 does not update alpha here. It keeps the value picked in initSpinFactor,
                // and initInterpolators gives it no alphaInterpolator.
                break;

            case 3:
                alpha = alphaInterpolator.getInterpolation(progress);
                break;

            default:
                super.updateAlpha();
        }
    }

    @Override
    public void updateAngle() {
        switch (mode) {
            case 0:
                // Modes 0 and 1 keep the sprite upright every frame, ignoring the angles from
                // initRotation.
                angle = 0;
                break;

            case 1:
                angle = 0;
                break;

            case 5:
                // In mode 5, slots 0 and 1 stay upright and slots 2 to 6 spin. Any other slot
                // value leaves angle unchanged.
                switch (slot) {
                    case 0:
                        angle = 0;
                        break;

                    case 1:
                        angle = 0;
                        break;

                    case 2:
                        // The angle advances by spinSpeed on each call and resets to 0 once its
                        // size exceeds 360. At 0.5 per call, the 721st call reaches 360.5 and
                        // wraps.
                        angle += spinSpeed;
                        if (Math.abs(angle) > 360) {
                            angle = 0;
                        }
                        break;

                    case 3:
                        angle += spinSpeed;
                        if (Math.abs(angle) > 360) {
                            angle = 0;
                        }
                        break;

                    case 4:
                        angle += spinSpeed;
                        if (Math.abs(angle) > 360) {
                            angle = 0;
                        }
                        break;

                    case 5:
                        angle += spinSpeed;
                        if (Math.abs(angle) > 360) {
                            angle = 0;
                        }
                        break;

                    case 6:
                        angle += spinSpeed;
                        if (Math.abs(angle) > 360) {
                            angle = 0;
                        }
                        break;
                    }
                break;

            default:
                super.updateAngle();
        }
    }

    @Override
    public void updatePosition() {
        switch (mode) {
            case 5:
                // Progress is forced back to 0 on every frame, so a mode 5 particle never moves
                // through a life cycle.
                progress = 0f;
                switch (slot) {
                    case 0:
                        // Each slot is inset from a corner by multiples of the bitmap size, scaled
                        // into range units. For example, with bitmapWidth 200, viewWidth 1000 and
                        // rangeX 1, slot 0 gets posX = 1 - 0.2 * 7/8 = 0.825.
                        posX = rangeX - bitmapWidth() * 1f / viewWidth * rangeX * 7.0f / 8.0f;
                        posY = rangeY - bitmapHeight() * 1f / viewHeight * rangeY;
                        break;

                    case 1:
                        // Slots 1, 5 and 6 are measured from the (-rangeX, -rangeY) corner; slots
                        // 0, 2, 3 and 4 from (rangeX, rangeY).
                        posX = -rangeX + bitmapWidth() * 1f / viewWidth * rangeX * 7.0f / 8.0f;
                        posY = -rangeY + bitmapHeight() * 1f / viewHeight * rangeY;
                        break;

                    case 2:
                        posX = rangeX - bitmapWidth() * 1.5f / viewWidth * rangeX;
                        posY = rangeY - bitmapHeight() * 3f / viewHeight * rangeY;
                        break;

                    case 3:
                        posX = rangeX - bitmapWidth() * 1.2f / viewWidth * rangeX;
                        posY = rangeY - bitmapHeight() * 4f / viewHeight * rangeY;
                        break;

                    case 4:
                        posX = rangeX - bitmapWidth() * 3.5f / viewWidth * rangeX;
                        posY = rangeY - bitmapHeight() * 1.5f / viewHeight * rangeY;
                        break;

                    case 5:
                        posX = -rangeX + bitmapWidth() * 0.8f / viewWidth * rangeX;
                        posY = -rangeY + bitmapHeight() * 3f / viewHeight * rangeY;
                        break;

                    case 6:
                        posX = -rangeX + bitmapWidth() * 1f / viewWidth * rangeX;
                        posY = -rangeY + bitmapHeight() * 1.2f / viewHeight * rangeY;
                        break;
                }
                break;

            default:
                super.updatePosition();
        }
    }

    @Override
    public void initScaleRate() {
        switch (mode) {
            case 0:
                super.initScaleRate();
                break;

            case 1:
                // Mode 1 uses a fixed scale of 1.5. Modes 3 and 5 use 1, and modes 0, 2 and 4 use
                // the base rate.
                scale = 1.5f;
                break;

            case 3:
                scale = 1;
                break;

            case 5:
                scale = 1;
                break;

            default:
                super.initScaleRate();
        }
    }

    @Override
    public void initInterpolators() {
        switch (mode) {
            case 0:
                xInterpolator = new LinearInterpolator();
                // One linear instance drives position, jitter, rotation and scale together; alpha
                // uses a ClampedInterpolator built with 0.125 and 1.
                yInterpolator = xInterpolator;
                jitterInterpolator = xInterpolator;
                rotationInterpolator = xInterpolator;
                scaleInterpolator = xInterpolator;
                alphaInterpolator = new ClampedInterpolator(0.125f, 1);
                break;

            case 1:
                xInterpolator = new LinearInterpolator();
                yInterpolator = xInterpolator;
                jitterInterpolator = xInterpolator;
                rotationInterpolator = xInterpolator;
                scaleInterpolator = xInterpolator;
                // Mode 1 uses the one-argument ClampedInterpolator constructor with 0.125.
                alphaInterpolator = new ClampedInterpolator(0.125f);
                break;

            case 2:
                xInterpolator = new LinearInterpolator();
                // Mode 2 changes x linearly, which has no effect because startX equals endX; y
                // follows an accelerating curve with factor 2.
                yInterpolator = new AccelerateInterpolator(2);
                jitterInterpolator = xInterpolator;
                rotationInterpolator = xInterpolator;
                scaleInterpolator = xInterpolator;
                break;

            case 3:
                xInterpolator = new AccelerateInterpolator(2);
                yInterpolator = xInterpolator;
                jitterInterpolator = xInterpolator;
                rotationInterpolator = xInterpolator;
                // Mode 3 runs movement, jitter and rotation on one accelerating curve, scale
                // linearly, and alpha through a ClampedInterpolator built with 0 and 0.9.
                alphaInterpolator = new ClampedInterpolator(0, 0.9f);
                scaleInterpolator = new LinearInterpolator();
                break;

            case 4:
                xInterpolator = new LinearInterpolator();
                yInterpolator = new LinearInterpolator();
                jitterInterpolator = xInterpolator;
                // Mode 4 eases rotation in and out and leaves alphaInterpolator unset; its alpha
                // comes from Particle.updateAlpha.
                rotationInterpolator = new AccelerateDecelerateInterpolator();
                scaleInterpolator = new LinearInterpolator();
                break;

            default:
                super.initInterpolators();
        }
    }

    @Override
    public void initLifetime() {
        switch (mode) {
            case 0:
                // Each mode has its own lifetime range, from 2000 to 5000 in mode 2 up to 8000 to
                // 16000 in mode 0.
                minLifetime = 8000;
                maxLifetime = 16000;
                break;

            case 1:
                minLifetime = 4000;
                maxLifetime = 8000;
                break;

            case 2:
                minLifetime = 2000;
                maxLifetime = 5000;
                break;

            case 3:
                maxLifetime = 8000;
                minLifetime = 3000;
                break;

            case 4:
                minLifetime = 5000;
                maxLifetime = 11000;
                break;

            default:
                super.initLifetime();
        }
    }

    @Override
    public boolean isRepeating() {
        switch (mode) {
            case 5:
                // Only mode 5 reports itself as repeating; every other mode defers to Particle.
                return true;

            default:
                return super.isRepeating();
        }
    }

    @Override
    public final boolean isDead() {
        switch (mode) {
            case 0:
                // Modes 0, 1 and 3 end strictly after their lifetime; mode 2 ends as soon as
                // elapsed reaches it.
                return elapsed > lifetime;

            case 1:
                return elapsed > lifetime;

            case 2:
                return elapsed >= lifetime;

            case 3:
                return elapsed > lifetime;

            case 4:
                // Mode 4 ignores time and ends when the particle falls below -rangeY or its scale
                // drops to 0 or below.
                return posY < -rangeY || scale <= 0;

            default:
                // Mode 5 and any unknown mode never die.
                return  false;
        }
    }

    @Override
    public void initSpinFactor() {
        switch (mode) {
            case 2:
                // In mode 2 this hook picks a fixed alpha between 0.3 and 1; the other modes do
                // nothing here.
                alpha = randomBetween(0.3f, 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void initCount() {
        switch (mode) {
            case 5:
                // Only mode 5 sets size, as a fraction of the shorter view side; other modes and
                // slots leave it unchanged and never call the base. For 1080x1920, slots 0 to 6
                // get 540, 469, 135, 166, 127, 135 and 166.
                switch (slot) {
                    case 0:
                        size = (int) (Math.min(viewWidth, viewHeight) / 2f);
                        break;

                    case 1:
                        size = (int) (Math.min(viewWidth, viewHeight) / 2.3f);
                        break;

                    case 2:
                    case 5:
                        size = (int) (Math.min(viewWidth, viewHeight) / 8f);
                        break;

                    case 3:
                    case 6:
                        size = (int) (Math.min(viewWidth, viewHeight) / 6.5f);
                        break;

                    case 4:
                        size = (int) (Math.min(viewWidth, viewHeight) / 8.5f);
                        break;
                }
                break;
        }
    }

    public ModeParticle(int[] arrayOfBitmaps, int[] bitmapWeights, int[] bitmapOffsets, int index, int[] values, boolean flag) {
        // Forwards index, values and flag to Particle's matching constructor and fixes the mode at
        // 5.
        super(arrayOfBitmaps, bitmapWeights, bitmapOffsets, index, values, flag);
        this.mode = 5;
    }
}
