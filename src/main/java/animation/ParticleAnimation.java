/*
 * Customises Particle's setup and per-frame hooks for two configurations fixed by the constructor:
 * the six-argument form sets mode 0 and the three-argument form sets mode 1. Each override
 * switches on mode, and in mode 0 most also branch on animationType 0, 1 or 2, giving an opaque
 * particle at full scale that stays at a spot near maxX and maxY, moves from there past the
 * negative X edge, or stays put at a larger size. Mode 1 mostly defers to Particle, changing only
 * the duration range, scale spread and the alpha and scale curves. initObjects must run before the
 * update hooks, because they read the interpolators it assigns.
 */
package animation;

import app.math.KeyframeInterpolator;

import com.zenviren.launcher.locker.ErrorLogger;

public final class ParticleAnimation extends Particle {
    /**
     * Curve sampled for the angle in mode 0 and for alpha otherwise; in mode 1 it is the same
     * object as scaleInterpolator.
     */
    public KeyframeInterpolator interpolator;
    public final int mode;


    private final void reset() {
    }


    /**
     * In mode 0, type 1 spins from 0 to a random end between -1080 and just under 1080 degrees:
     * nextFloat in [0,1) maps to [-1,1) and is then multiplied by 1080, so 0.75 gives 540. Type 2
     * has no rotation, and other types keep whatever the rotation fields already hold, since super
     * is not called.
     */
    @Override
    public void resetRotation() {
        switch (mode) {
            case 0:
                switch (animationType) {
                    case 1:
                        startRotation = 0.0f;
                        endRotation = (random.nextFloat() * 2.0f - 1.0f) * 360.0f * 3.0f;
                        return;
                    case 2:
                        endRotation = 0.0f;
                        startRotation = 0.0f;
                        return;
                    default:
                        return;
                }
            default:
                super.resetRotation();
        }
    }

    /**
     * Only mode 1 narrows the duration range to 3000 to 8000; mode 0 keeps Particle's.
     */
    @Override
    public void initDuration() {
        switch (mode) {
            case 1:

                this.minDuration = 3000;
                this.maxDuration = 8000;
                return;
            default:
                super.initDuration();
        }
    }

    /**
     * Mode 0 type 1 is shown only during the first half of its progress, the half in which
     * updateProgress sets the angle itself.
     */
    @Override
    public boolean isVisible() {

        switch (mode) {
            case 0:
                switch (animationType) {
                    case 0:
                        return true;
                    case 1:
                        return this.progress < 0.5f;
                    default:
                        return (Object) this instanceof DecayParticle;
                }
            default:
                return super.isVisible();
        }

    }

    /**
     * Mode 0 uses a fixed lifetime of 10000, the bound isDone compares elapsed against.
     */
    @Override
    public void initLifetime() {
        switch (mode) {
            case 0:
                this.lifetime = 10000;
                return;
            default:
                super.initLifetime();
        }
    }

    /**
     * Mode 0 pins the particle horizontally and sets both vertical offsets to its height as a
     * fraction of the view, so 200 over 1000 gives 0.2; mode 1 changes nothing and does not call
     * super.
     */
    @Override
    public void resetState() {
        switch (mode) {
            case 0:

                this.endOffsetX = 0.0f;
                this.startOffsetX = 0.0f;
                this.startOffsetY = this.endOffsetY = (((float) getParticleHeight()) * 1.0f) / ((float) this.viewHeight);
                this.offsetScale = 1.0f;
                return;
            default:
                return;
        }
    }

    /**
     * Mode 0 sizes come from the shorter view side: a 1080 by 1920 view gives 154 for types 0 and
     * 1 (1080 / 7, truncated) and 720 for type 2. Other types and mode 1 leave particleSize
     * untouched.
     */
    @Override
    public void initSize() {
        switch (mode) {
            case 0:

                if (animationType == 0) {
                    this.particleSize = (int) (((float) Math.min(this.viewWidth, this.viewHeight)) / 7.0f);
                } else if (animationType == 1) {
                    this.particleSize = (int) (((float) Math.min(this.viewWidth, this.viewHeight)) / 7.0f);
                } else if (animationType == 2) {
                    this.particleSize = (int) (((float) Math.min(this.viewWidth, this.viewHeight)) / 1.5f);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void initPosition() {
        switch (mode) {
            case 0:

                // Width of the scaled first frame, two thirds of the shorter side; the height
                // keeps that frame's aspect ratio from heights[0] and widths[0].
                float size = ((float) Math.min(this.viewWidth, this.viewHeight)) / 1.5f;
                float height = ((float) this.heights[0]) * size / ((float) this.widths[0]);
                if (animationType == 0) {
                    // Start and end coincide, so the particle does not translate; with a 1080-wide
                    // view and size 720 it sits at maxX minus 0.733 of maxX, about 0.267 of maxX.
                    this.startX = this.endX = this.maxX - size / ((float) this.viewWidth) * this.maxX * 1.1f;
                    this.startY = this.endY = this.maxY - height / ((float) this.viewHeight) * this.maxY * 1.21f;
                } else if (animationType == 1) {
                    this.startX = this.maxX - size * 1.0f / ((float) this.viewWidth) * this.maxX * 1.1f;
                    this.startY = this.maxY - height * 1.0f / ((float) this.viewHeight) * this.maxY * 1.21f;
                    // Ends at 1.1 times maxX on the negative side, and a random offset in (-1, 0]
                    // feeds the vertical end point.
                    this.endX = -this.maxX * 1.1f;
                    float offset = -random.nextFloat();
                    this.endY = android.support.v4.media.FloatAndStringSteps.z(this.maxY, 3.0f, 4.0f, offset * this.maxY / 4.0f);
                } else if (animationType == 2) {
                    this.startX = this.endX = this.maxX - (((float) getParticleWidth()) * 1.0f) / ((float) this.viewWidth) * this.maxX;
                    this.startY = this.endY = this.maxY - (((float) getParticleHeight()) * 1.0f) / ((float) this.viewHeight) * this.maxY;
                }
                return;
            default:
                // Mode 1 scales each randomSkewed result by that axis's maximum, with start and
                // end equal.
                this.startX = this.endX = ErrorLogger.randomSkewed(random, 2.0f, 1.0f) * this.maxX;
                this.startY = this.endY = ErrorLogger.randomSkewed(random, 2.0f, 1.0f) * this.maxY;
        }
    }

    /**
     * In mode 0 the result goes into angle, not position: types 0 and 1 read the interpolator,
     * type 1 hands its second half to Particle, type 2 holds 0, and other types leave angle
     * unchanged. Mode 1 changes nothing here.
     */
    @Override
    public final void updateProgress() {
        switch (mode) {
            case 0:

                float f;
                if (animationType == 0) {
                    f = this.interpolator.getInterpolation(this.progress);
                } else if (animationType == 1) {
                    if (this.progress <= 0.5f) {
                        f = this.interpolator.getInterpolation(this.progress);
                    } else {
                        super.updateProgress();
                        return;
                    }
                } else if (animationType == 2) {
                    f = 0.0f;
                } else {
                    return;
                }
                this.angle = f;
                return;
            default:
                return;
        }

    }

    @Override
    public final void updateScale() {
        switch (mode) {
            case 0:

                this.scale = 1.0f;
                return;
            default:

                // Scale follows the keyframe curve set in initObjects, multiplied by startScale.
                this.scale = this.scaleInterpolator.getInterpolation(this.progress) * this.startScale;
        }
    }

    @Override
    public final void updateAlpha() {
        switch (mode) {
            case 0:

                this.alpha = 1.0f;
                return;
            default:

                // In mode 1 this reads the scale curve object, so alpha equals the scale factor
                // before it is multiplied by startScale.
                this.alpha = this.interpolator.getInterpolation(this.progress);
        }
    }

    @Override
    public void initScale() {
        switch (mode) {
            case 1:

                this.startScale = this.endScale = ErrorLogger.spreadByFlag(random, 0.3f, 0.3f);
                return;
            default:
                super.initScale();

        }
    }

    @Override
    public boolean isAnimated() {
        switch (mode) {
            case 0:
                return true;
            default:
                return super.isAnimated();
        }
    }

    /**
     * Mode 0 finishes when elapsed reaches lifetime, mode 1 only once it passes it: with lifetime
     * 10000 and elapsed 10000 the first is done and the second is not.
     */
    @Override
    public final boolean isDone() {
        switch (mode) {
            case 0:
                return this.elapsed >= this.lifetime;
            default:
                return this.elapsed > this.lifetime;
        }
    }

    @Override
    public final void initObjects() {
        switch (mode) {
            case 0:

                // This one instance drives x, y and rotation together in mode 0.
                KeyframeInterpolator keyframeInterpolator = new KeyframeInterpolator(0.0f, 0.0f, 1.0f);
                this.rotationInterpolator = keyframeInterpolator;
                this.yInterpolator = keyframeInterpolator;
                this.xInterpolator = keyframeInterpolator;
                this.interpolator = new KeyframeInterpolator(0.0f, -15.0f, 0.0f, 10.0f, 0.0f);
                return;
            default:


                super.initObjects();
        }
        // Reached only in mode 1, because case 0 returns; these lines run after super.initObjects,
        // so they take precedence over any values it set.
        this.scaleInterpolator = new KeyframeInterpolator(0.0f, 1.0f, 0.5f, 0.0f);
        this.interpolator = (KeyframeInterpolator) this.scaleInterpolator;

    }

    // Particle's constructor runs no hooks, so the mode is set before any of the overridden init methods run.
    public ParticleAnimation(int[] posColor, int[] posAlpha, int[] velColor, int type, int[] velAlpha, boolean mBackdropEnabled) {
        super(posColor, posAlpha, velColor, type, velAlpha, mBackdropEnabled);
        mode = 0;
    }

    public ParticleAnimation(int[] posColor, int[] posAlpha, int[] velColor) {
        super(posColor, posAlpha, velColor);
        mode = 1;
    }
}
