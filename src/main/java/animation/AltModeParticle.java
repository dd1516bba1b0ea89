/*
 * Turns a Particle into one of several motion styles, chosen by the integer mode given at
 * construction. Each override switches on mode and writes inherited fields for modes 0 to 4: start
 * and end positions, interpolators, rotation, alpha, durations, size and flags. Unlisted modes
 * either keep Particle's behaviour or take a fallback written here. Because mode never changes,
 * every hook answers the same way for a given particle. updateScale reads clamp in every mode
 * except 2, so initInterpolators must run before it.
 */
package animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.math.ClampedInterpolator;
import com.zenviren.launcher.locker.ErrorLogger;

public final class AltModeParticle extends Particle {
    /**
     * Fixed at construction. Values 0 to 4 have their own branches, and any other value takes each
     * method's default branch.
     */
    public final int mode;
    private void stubP() { }
    private void stubQ() { }
    private void stubR() { }
    /**
     * Hands the three arrays to Particle unchanged. The mode is not range-checked, so an unknown
     * value only takes default branches.
     */
    public AltModeParticle(int[] textures, int[] colors, int[] sizes, int m) { super(textures, colors, sizes); mode = m; }
    public void setupPosition() {
        switch (mode) {
            case 0:
                // Mode 0 picks an entry edge at random: just left of the area (x = -width) at a y
                // derived from height, or the bottom edge (y = height) at an x derived from width.
                // The random term is at most a quarter of that dimension.
                final boolean swap = random.nextBoolean();
                startX = swap ? -particleWidth : android.support.v4.media.FloatAndStringSteps.z(particleWidth, 3, 4, random.nextFloat() * -particleWidth / 4);
                startY = swap ? android.support.v4.media.FloatAndStringSteps.A(particleHeight, 3, 4, random.nextFloat() * particleHeight / 4) : particleHeight;
                // The exit edge is chosen independently, either 1.2 widths to the right or 1.2
                // heights above, so the entry and exit edges need not be opposite.
                final boolean swapEnds = random.nextBoolean();
                endX = swapEnds ? 1.2f * particleWidth : android.support.v4.media.FloatAndStringSteps.A(particleWidth, 3, 4, random.nextFloat() * particleWidth / 4);
                endY = swapEnds ? android.support.v4.media.FloatAndStringSteps.z(particleHeight, 3, 4, -random.nextFloat() * particleHeight / 4) : -1.2f * particleHeight;
                return;
            case 1:
                // Mode 1 starts 1.1 widths to the right, with y drawn between 0.7h and h, and ends
                // with x between 0 and w/2 and y between 0 and 0.2h. For example, with w=1000 and
                // h=2000, x goes from 1100 to 0..500 and y from 1400..2000 to 0..400.
                startX = 1.1f * particleWidth;
                endX = randomBetween(0, particleWidth / 2f);
                startY = randomBetween(0.7f * particleHeight, particleHeight);
                endY = randomBetween(0, 0.2f * particleHeight);
                return;
            case 2:
                // Mode 2 rises straight up: start and end share one x drawn between -2w and 0, y
                // runs from 2h to -h, and the offsets are zeroed so nothing bends the path.
                startX = endX = randomBetween(-particleWidth * 2,0);
                startY = particleHeight * 2f;
                endY = -particleHeight;
                offsetX = offsetY = 0;
                return;
            case 3:
                // Mode 3 enters from between -1.3w and -w and ends between -0.5w and 0, falling
                // from the lower band to the upper 60 percent of the height.
                startX = randomBetween(-1.3f * particleWidth, -particleWidth);
                endX = randomBetween(-0.5f * particleWidth, 0);
                startY = randomBetween(0.7f * particleHeight, 1.2f * particleHeight);
                endY = randomBetween(0, 0.6f * particleHeight);
                return;
            default: super.setupPosition();}
    }
    public void setupOffsetX() {
        switch (mode) {
            case 4:
                // Mode 4 scales a skewed random draw to 7/8 of the width for startX. endX combines
                // a second draw with the width, 6 and startX, so the end depends on the start.
                startX = ErrorLogger.randomSkewed(this.random, 2, 1) * this.particleWidth * 7 / 8f;
                endX = android.support.v4.media.FloatAndStringSteps.A(ErrorLogger.randomSkewed(this.random, 2, 1), this.particleWidth, 6, startX);
                return;
            default: super.setupOffsetX();}
    }
    public void setupOffsetY() {
        switch (mode) {
            case 4:
                // Mode 4 always runs from the bottom edge to 1.2 heights above the top, whatever
                // the horizontal offsets.
                startY = particleHeight;
                endY = -1.2f * particleHeight;
                return;
            default: super.setupOffsetY();}
    }
    public void updateTrail() {
        switch (mode) {
            case 4:
                // Particle updates the trail first, and only then are the resulting trailX and
                // trailY appended to trailPoints.
                super.updateTrail();
                addTrailPoint(trailPoints, trailX, trailY);
                return;
            default: super.updateTrail();}
    }
    public final void initInterpolators() {
        switch (mode) {
            case 0:
                interpA = new LinearInterpolator();
                interpB = new LinearInterpolator();
                interpE = new LinearInterpolator();
                interpD = new LinearInterpolator();
                // updateScale feeds progress through this clamp in mode 0.
                clamp = new ClampedInterpolator(1/6f, 1);
                return;
            case 1:
                // One AccelerateInterpolator(2) instance fills four slots, so those channels ease
                // identically. Mode 3 below does the same.
                interpE = interpB = interpA = interpC = new AccelerateInterpolator(2);
                clamp = new ClampedInterpolator(0, 0.9f);
                interpD = new LinearInterpolator();
                return;
            // Mode 2 assigns no clamp. This matches updateScale, which pins easedT at 1 in mode 2
            // and never reads clamp.
            case 2:
                interpA = new LinearInterpolator();
                interpC = interpA;
                interpB = new AccelerateInterpolator();
                interpE = new LinearInterpolator();
                interpD = new LinearInterpolator();
                return;
            case 3:
                interpE = interpB = interpA = interpC = new AccelerateInterpolator(2);
                clamp = new ClampedInterpolator(0, 0.9f);
                interpD = new LinearInterpolator();
                return;
            // Mode 4 and any unknown mode land here, which also gives them the clamp that
            // updateScale needs.
            default: interpA = new LinearInterpolator(); interpB = new LinearInterpolator(); interpE = new AccelerateDecelerateInterpolator(); interpD = new LinearInterpolator(); clamp = new ClampedInterpolator(0.125f, 1); }
    }
    public void setupAlpha() {
        switch (mode) {
            // Mode 0 keeps whatever alpha is already set and skips Particle's setup. Mode 4 stays
            // fully opaque from start to end.
            case 0: return;
            case 4: alphaEnd = 1; alphaStart = 1; return;
            default: super.setupAlpha();}
    }
    /**
     * Modes 0 to 3 use a fixed scale of 1. Mode 4 and unknown modes leave scale untouched and do
     * not call the superclass.
     */
    public final void setupScale() {
        switch (mode) {
            case 0: scale = 1; return;
            case 1: scale = 1; return;
            case 2: scale = 1; return;
            case 3: scale = 1; return;
            default:
        }
    }
    public final void updateScale() {
        switch (mode) {
            case 0: easedT = clamp.getInterpolation(progress); return;
            case 1: easedT = clamp.getInterpolation(progress); return;
            // Mode 2 keeps full eased scale throughout. Every other branch relies on the clamp set
            // by initInterpolators.
            case 2: easedT = 1; return;
            case 3: easedT = clamp.getInterpolation(progress); return;
            default: easedT = clamp.getInterpolation(progress);}
    }
    public void updateRotation() {
        switch (mode) {
            case 0: super.updateRotation(); return;
            // Skipping the superclass leaves mode 2's rotation frozen.
            case 2: return;
            default: super.updateRotation();
        }
    }
    public void setupRotation() {
        switch (mode) {
            // nextFloat is in [0,1), so 2x-1 is in [-1,1). Mode 0 therefore ends within ±720
            // degrees, modes 1 and 3 spin one way up to 1800 (five turns), and mode 4 ends within
            // ±360.
            case 0: rotationStart = 0; rotationEnd = 2 * (360 * (random.nextFloat() * 2 - 1)); break;
            case 1: rotationStart = 0; rotationEnd = random.nextFloat() * 360 * 5; break;
            case 3: rotationStart = 0; rotationEnd = random.nextFloat() * 360 * 5; break;
            case 4: rotationStart = 0; rotationEnd = 360 * (random.nextFloat() * 2 - 1); break;
            default: super.setupRotation();
        }
    }
    public void initJitter() {
        switch (mode) {
            case 4:
                // Mode 4 gives each jitter axis a random sign and starts with no jitter offset.
                jitterX = this.random.nextBoolean() ? 1 : -1;
                jitterY = this.random.nextBoolean() ? 1 : -1;
                jitterOffset = 0;
                return;
            default: super.initJitter();}
    }
    public boolean isStatic() {
        switch (mode) {
            case 0: return true;
            default: return super.isStatic();
        }
    }
    public final void initDurations() {
        switch (mode) {
            // Duration bounds are 8000-16000 for mode 0, 6000-12000 for modes 1 and 2, 4000-10000
            // for mode 3, and 10000-20000 for mode 4 and anything else.
            case 0: minDuration = 8000; maxDuration = 16000; return;
            case 1: maxDuration = 12000; minDuration = 6000; return;
            case 2: maxDuration = 12000; minDuration = 6000; return;
            case 3: maxDuration = 10000; minDuration = 4000; return;
            default: minDuration = 10000; maxDuration = 20000;}
    }
    public boolean isRepeating() {
        switch (mode) {
            case 2: return true;
            default: return super.isRepeating();
        }
    }
    public final boolean isComplete() {
        switch (mode) {
            // Modes 0, 4 and unknown modes finish once elapsed reaches duration. Modes 1 to 3 need
            // it to pass duration, so they finish one update later when elapsed lands exactly on
            // it.
            case 0: return elapsed >= duration;
            case 1: return elapsed > duration;
            case 2: return elapsed > duration;
            case 3: return elapsed > duration;
            default: return elapsed >= duration;
        }
    }
    public void setInitialAngles() {
        switch (mode) {
            case 2:
                // Mode 2 fixes both angles at -60 instead of taking Particle's values.
                angleA = -60;
                angleB = -60;
                return;
            default: super.setInitialAngles();
        }
    }
    public void computeSize() {
        switch (mode) {
            case 0:
                // Mode 0 is a quarter of the shorter screen side; for example, 1080x1920 gives
                // 270. Other modes leave computedSize unchanged.
                computedSize = (int) (Math.min(this.screenWidth, this.screenHeight) / 4f);
                return;
            default:
        }
    }
}
