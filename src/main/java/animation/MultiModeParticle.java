/*
 * Another Particle specialization keyed on an integer mode. The four-argument constructor sets
 * modes 0 to 4, while the six-argument one always sets mode 5, which is split further by the
 * inherited variant (0 or 1). Each hook switches on mode and writes inherited positions,
 * interpolators, alpha, rotation, durations, size or margins, or defers to Particle. Some hooks
 * read values set by others: updateScale uses clamp, mode 3's updateRotation uses rotationStart,
 * and mode 5 variant 0's setupPosition scales its radius by alphaStart, so those setup calls must
 * come first.
 */
package animation;

import android.view.animation.LinearInterpolator;

import app.math.ClampedInterpolator;
import app.math.KeyframeInterpolator;
import com.zenviren.launcher.locker.ErrorLogger;

public final class MultiModeParticle extends Particle {
    /**
     * Mode 5 hooks read variant, and in several of them a variant other than 0 or 1 gets no
     * assignment at all.
     */
    public final int mode;
    /**
     * Passes variant, extras and flag on to Particle and forces mode 5. MultiModeParticleFactory
     * uses this constructor.
     */
    public MultiModeParticle(int[] tx, int[] ty, int[] sc, int variant, int[] extras, boolean flag) { super(tx, ty, sc, variant, extras, flag); mode = 5; }
    private void stubP() { }
    private void stubQ() { }
    private void stubR() { }
    private void stubS() { }
    public MultiModeParticle(int[] textures, int[] colors, int[] sizes, int m) { super(textures, colors, sizes); mode = m; }
    @Override public final void initInterpolators() {
        switch (mode) {
            // Mode 0 clamps with bounds 1/8 and 7/8, and interpC shares interpA's instance.
            case 0: interpA = new LinearInterpolator(); interpE = new LinearInterpolator(); interpD = new LinearInterpolator(); interpC = interpA; interpB = new LinearInterpolator(); clamp = new ClampedInterpolator(1 / 8f, 7 / 8f); return;
            // Mode 1 reuses one linear instance in four slots and sets no clamp, which is fine
            // because updateScale pins easedT at 1 in mode 1.
            case 1: interpA = new LinearInterpolator(); interpE = interpA; interpB = interpA; interpD = interpA; return;
            // Mode 2 keeps Particle's interpolators and replaces only clamp. The default branch,
            // taken by mode 5, does the same with bounds 0 and 1/8.
            case 2: super.initInterpolators(); clamp = new ClampedInterpolator(0.125f); return;
            // Mode 3 gives interpB and interpD keyframe interpolators with alternating 0/1 values.
            // updateTrail reads interpB and updateRotation reads interpD.
            case 3: interpA = new LinearInterpolator(); interpB = new KeyframeInterpolator(0, 1, 0, 1, 0, 1, 0); interpE = interpC = interpA; interpD = new KeyframeInterpolator(0, 1, 0, 1, 0); return;
            case 4: interpA = new LinearInterpolator(); interpD = interpA; interpB = interpA; interpE = interpA; clamp = new ClampedInterpolator(0.125f, 0.75f); return;
            default: super.initInterpolators(); clamp = new ClampedInterpolator(0, 1/8f);}
    }
    @Override public void setupOffsetX() {
        switch (mode){
            case 2: super.setupOffsetX(); return;
            case 4:
                // Mode 4 draws start and end x independently, each scaled to 7/8 of the width.
                startX = ErrorLogger.randomSkewed(this.random, 2, 1) * this.particleWidth * 7 / 8f;
                endX = ErrorLogger.randomSkewed(this.random, 2, 1) * this.particleWidth * 7 / 8f;
                return;
            default: super.setupOffsetX();}
    }
    @Override public void setupOffsetY() {
        switch (mode){
            case 2:
                // Mode 2 draws start and end y independently from the skewed distribution, scaled
                // by the height.
                startY = ErrorLogger.randomSkewed(this.random, 2, 1) * this.particleHeight;
                endY = ErrorLogger.randomSkewed(this.random, 2, 1) * this.particleHeight;
                return;
            case 4:
                // Mode 4 chains its values: startY comes from a fresh draw, the height, 2 and
                // startX, and endY the same way from startY.
                startY = android.support.v4.media.FloatAndStringSteps.A(ErrorLogger.randomSkewed(this.random, 2, 1), this.particleHeight, 2, startX);
                endY = android.support.v4.media.FloatAndStringSteps.A(ErrorLogger.randomSkewed(this.random, 2, 1), this.particleHeight, 2, startY);
                return;
            default: super.setupOffsetY();}
    }
    @Override public final void initDurations() {
        switch (mode) {
            case 0: maxDuration = 10000; minDuration = 6000; return;
            case 1: minDuration = 10000; maxDuration = 18000; return;
            case 2: minDuration = 5000; maxDuration = 10000; return;
            case 3: maxDuration = 10000; minDuration = 8000; return;
            case 4: minDuration = 8000; maxDuration = 16000; return;
            default:
                // Mode 5 uses 8000-16000 for variant 0 and a fixed 20000 for variant 1. Any other
                // variant leaves the bounds as they were.
                if (variant == 0) {
                    minDuration = 8000;
                    maxDuration = 16000;
                } else if (variant == 1) {
                    minDuration = maxDuration = 20000;
                }
        }
    }
    @Override public boolean isAccelerating() {
        switch (mode) {
            case 3: return true;
            default: return super.isAccelerating();
        }
    }
    @Override public boolean isStatic() {
        switch (mode) {
            case 1: return true;
            // In mode 5, variant 1 is static and variant 0 is paused (see isPaused), so each of
            // these variants switches on exactly one of the two flags.
            case 5: return variant == 1;
            default: return super.isStatic();
        }
    }
    @Override public boolean isPaused() {
        switch (mode) {
            case 5: return variant == 0;
            default: return super.isPaused();
        }
    }
    @Override public boolean isRepeating() {
        switch (mode) {
            case 2: return true;
            default: return super.isRepeating();
        }
    }
    @Override public final boolean isComplete() {
        switch (mode) {
            // Modes 0, 3 and 4 need elapsed to pass duration. Modes 1, 2 and 5 finish as soon as
            // it reaches duration.
            case 0: return elapsed > duration;
            case 1: return elapsed >= duration;
            case 2: return elapsed >= duration;
            case 3: return elapsed > duration;
            case 4: return elapsed > duration;
            default: return elapsed >= duration;}
    }
    @Override public void setupPath() {
        switch (mode) {
            case 3:
                // Mode 3 pins the path to a single point: both x ends are the negated scaled path
                // length, and both y ends are the path height as a fraction of screenHeight. For
                // example, 480 on a 1920 screen gives 0.25; the 1.0F keeps the division in
                // floating point.
                pathStartX = pathEndX = -scaleBy(getPathLength());
                pathStartY = pathEndY = getPathHeight() * 1.0F / screenHeight;
                pathScale = 1;
                return;
            default:
        }
    }
    @Override public void computeSize() {
        switch (mode) {
            // Mode 1 is 1/12 of the shorter side (90 on 1080x1920). Mode 5 variant 1 is a third of
            // screenWidth (360 at 1080). Otherwise computedSize is untouched.
            case 1: computedSize = (int) (Math.min(this.screenWidth, this.screenHeight) / 12f); return;
            case 5:
                if (variant == 1) {
                    computedSize = (int) (screenWidth / 3f);
                }
                return;
            default:
        }
    }
    @Override public void computeMargins() {
        switch (mode) {
            case 5:
                if (variant == 0) {
                    // Both margins come from screenWidth: x is a sixth and y a twelfth, for
                    // example 180 and 90 on a 1080-wide screen.
                    marginY = (int)  (screenWidth / 12f);
                    marginX = (int) (screenWidth / 6f);
                }
                return;
            default:
        }
    }
    @Override public void setInitialAngles() {
        switch (mode) {
            case 2: super.setInitialAngles(); return;
            default: super.setInitialAngles();
        }
    }
    @Override public void setupAlpha() {
        // One draw feeds both ends, so mode 2's alpha stays constant over the particle's life.
        final float mean = 0.7f;
        final float diff = 0.3f;
        switch (mode) {
            // Modes 1 and 4 keep their existing alpha without calling Particle.
            case 1: return;
            case 2: alphaStart = alphaEnd = ErrorLogger.randomSpread(this.random, mean, diff); return;
            case 4: return;
            case 5:
                if (variant == 0) {
                    // Variant 0 is faint, with mean 0.3 and spread 0.2, and this alphaStart also
                    // scales the travel radius in setupPosition. Variant 1 is opaque.
                    alphaStart = alphaEnd = ErrorLogger.randomSpread(this.random, 0.3f, 0.2f);
                } else if (variant == 1) {
                    alphaStart = alphaEnd = 1;
                }
                return;
            default: super.setupAlpha();}
    }
    @Override public void updateRotation() {
        switch (mode) {
            // Mode 3 rotation is rotationStart (-5, from setupRotation) times interpD's output,
            // for example -5 when the output is 1 and 0 when it is 0.
            case 3: this.rotation = this.rotationStart * interpD.getInterpolation(progress); return;
            // Mode 4 never rotates, which is why setupRotation sets nothing for it.
            case 4: rotation = 0; return;
            default: super.updateRotation();}
    }
    @Override public void updateTrail() {
        switch (mode) {
            // Mode 3's trail x is one width left of the origin plus 90 percent of the scaled path
            // length. Trail y combines interpB's output at this progress with the height, 0.01 and
            // 0.7 of the height.
            case 3: trailX = (-particleWidth) + 0.9f * scaleBy(getPathLength()); trailY = android.support.v4.media.FloatAndStringSteps.D(interpB.getInterpolation(progress), particleHeight, 0.01f, particleHeight * 0.7f); return;
            // Particle updates the trail first, then the resulting point is appended to
            // trailPoints.
            case 4: super.updateTrail(); addTrailPoint(trailPoints, trailX, trailY); return;
            default: super.updateTrail();
        }
    }
    @Override public final void setupRotation() {
        switch (mode) {
            // Mode 0 ends within ±1080 degrees (3 × 360 × a draw between -1 and 1). Mode 1 spins
            // one way for up to five turns.
            case 0: rotationStart = 0; rotationEnd = 3 * (360 * randomBetween(-1, 1)); return;
            case 1: rotationStart = 0; rotationEnd = random.nextFloat() * 360 * 5; return;
            case 2: super.setupRotation(); return;
            // Mode 3 sets only rotationStart, which updateRotation uses as an amplitude, and
            // leaves rotationEnd as it was.
            case 3: rotationStart = -5; return;
            case 4: return;
            default:
                // Variant 0 spins within ±720 degrees. Variant 1 makes exactly one full turn in
                // the negative direction.
                if (variant == 0) {
                    rotationStart = 0;
                    rotationEnd = (random.nextFloat() * 2 - 1) * 720;
                } else if (variant == 1) {
                    rotationStart = 0;
                    rotationEnd = 360 * -1;
                }
        }
    }
    @Override public void setupScale() {
        switch (mode) {
            case 0: scale = 1; return;
            case 1: scale = 1; return;
            case 3: scale = 1; return;
            case 4: return;
            default: super.setupScale();}
    }
    @Override public void updateScale() {
        switch (mode) {
            case 0: easedT = clamp.getInterpolation(progress); return;
            // Mode 1 has no clamp from initInterpolators, so it pins easedT at 1. Mode 3 and
            // unknown modes defer to Particle.
            case 1: easedT = 1; return;
            case 2: easedT = clamp.getInterpolation(progress); return;
            case 4: easedT = clamp.getInterpolation(progress); return;
            case 5:
                if (variant == 0) {
                    easedT = clamp.getInterpolation(progress);
                } else if (variant == 1) {
                    easedT = 1;
                }
                return;
            default: super.updateScale();}
    }
    @Override public void setupPosition() {
        switch (mode) {
            case 0:
                // Mode 0 starts in a band around and just above the top-left, moves left or
                // slightly right, and always ends 1.2 heights up, with offsets zeroed.
                startX = randomBetween(-0.5f * particleWidth, particleWidth);
                endX = randomBetween(-2 * particleWidth, 0.5f * particleWidth);
                startY = randomBetween(-0.5f * particleHeight, 0);
                endY = -1.2f * particleHeight;
                offsetX = offsetY = 0;
                return;
            case 1:
                startX = randomBetween(-1.2f * particleWidth, -1.1f * particleWidth);
                startY = randomBetween(-particleHeight / 4, particleHeight / 4);
                // A coin flip picks the exit: either past the right edge at a y derived from the
                // height, or below the bottom at an x derived from the width.
                if (this.random.nextBoolean()) {
                    endX = 1.1f * particleWidth;
                    endY = android.support.v4.media.FloatAndStringSteps.A(this.random.nextFloat(), particleHeight, 4, 3 * particleHeight / 4f);
                } else {
                    endX = android.support.v4.media.FloatAndStringSteps.A(this.random.nextFloat(), particleWidth, 4, 3 * particleWidth / 4f);
                    endY = 1.1f * particleHeight;
                }
                return;
            case 5:
                if (variant == 0) {
                    startX = 0;
                    startY = 0;
                    // The particle bursts from the origin in a random direction. Sine drives x and
                    // cosine drives y, so 0 degrees heads along +y. The radius is the area
                    // diagonal × alphaStart × 1.5; for example, 1000x2000 gives a diagonal of
                    // about 2236, and with alphaStart 0.3 the radius is about 1006.
                    final float degrees = 360 * random.nextFloat();
                    final float radians = (float) (degrees * Math.PI / 180);
                    final float squareRoot = (float) (Math.hypot(particleWidth, particleHeight));
                    final float radius = squareRoot * alphaStart * 1.5f;
                    endX = startX + (float) (Math.sin(radians) * radius);
                    endY = startY + (float) (Math.cos(radians) * radius);
                } else if (variant == 1) {
                    // Variant 1 stays fixed at the origin.
                    endX = startX = 0;
                    endY = startY = 0;
                }
                return;
            default: super.setupPosition();}
    }
}
