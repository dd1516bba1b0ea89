package animation;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Base of the particles that LiveEffectRenderer draws as textured quads.
 * <p>
 * The drawing plane spans -rangeX..rangeX horizontally (rangeX is the view's aspect ratio) and
 * -rangeY..rangeY (1) vertically, with y pointing up; the eye looks at it from z = 2, so depth moves
 * a particle away from the eye. Sizes are in view pixels: a quad w pixels wide reaches
 * toUnitsX(w) either side of its centre.
 * <p>
 * The renderer drives the life cycle. Once: initGeometry. On every restart: initLifetime,
 * initSize, computeMargins, initDirection, initRange, initPosition, initRotation, updateDelay,
 * initSpinFactor, randomizeSpeed, initHeading, initTrail, initMotion, initJitter and, unless
 * isStatic, initDrift. Each frame it sets ageMs and progress, calls updatePosition, updateScale,
 * updateRotation and updateAlpha, then draws from the published state: offsetX/Y/Z, pivotAngle about
 * (axisX, axisY, axisZ), pivotX/Y when isVisible(), scale, computeWidth/Height, alpha and the
 * texture textures[textureIndex].
 * <p>
 * The subclasses come in four sets that call the same state by different names. Which set a
 * subclass uses is read from the "finished" test it overrides, and the base reads that set's fields
 * and calls that set's hooks:
 * <ul>
 * <li>isDead: rangeX/Y, startAngle/endAngle and angle, posX/Y, alpha, depth startJitter/endJitter,
 * lifetime bounds minLifetime/maxLifetime, size; hooks initHorizontal, initVertical, updateAngle.</li>
 * <li>isComplete: particleWidth/Height as the ranges, rotationStart/End and rotation, trailX/Y,
 * easedT as the opacity, alphaStart/alphaEnd as the scale bounds, minDuration/maxDuration and
 * duration, computedSize, pivot pathStartX/Y; hooks setupOffsetX/Y, setupPosition, updateTrail.</li>
 * <li>isDone: maxX/Y, startRotation/endRotation and angle, alpha, minDuration/maxDuration,
 * particleSize, pivot startOffsetX/Y; hooks resetRotation, resetState, updateProgress.</li>
 * <li>isFinished: spreadX/Y, rotationStart/End and rotation, easedProgress as the opacity,
 * startAlpha/endAlpha as the depth, durationMin/durationMax, pixelSize, pivot jitterX/Y; hooks
 * initHorizontalVelocity, initVerticalVelocity, updateSpin, updateSize.</li>
 * </ul>
 * A subclass that overrides none of these uses the first set.
 */
public abstract class Particle {
    private static final int NAMES_RANGE = 0;
    private static final int NAMES_SETUP = 1;
    private static final int NAMES_MAX = 2;
    private static final int NAMES_SPREAD = 3;

    /** Lifetime bounds in ms when a subclass sets none. */
    private static final int DEFAULT_MIN_DURATION = 8000;
    private static final int DEFAULT_MAX_DURATION = 16000;

    private int names = NAMES_RANGE;
    private float baseScale = 1.0f;
    private float spriteAngle;
    private final boolean fixedTexture;

    public final Random random = new Random();

    // Textures: GL ids and their pixel sizes; the renderer binds textures[textureIndex].
    public int[] textures;
    public int[] widths;
    public int[] heights;
    public int textureIndex;

    // The type number of the six-argument constructor, under each set's name.
    public int slot;
    public int variant;
    public int animationType;
    public int mode;

    // View and plane, set by the renderer and copied under each set's name.
    public int viewWidth;
    public int viewHeight;
    public float screenAspect;
    public float nearPlane;
    public float farPlane;
    public int screenWidth;
    public int screenHeight;
    public int containerWidth;
    public int containerHeight;
    public float rangeX;
    public float rangeY;
    public float particleWidth;
    public float particleHeight;
    public float maxX;
    public float maxY;
    public float spreadX;
    public float spreadY;

    // Renderer state.
    public boolean initialized;
    public boolean needsReset = true;
    public boolean isStatic;
    public long startTime;
    public long touchTime;
    public int ageMs;
    public int durationMs;
    public float progress;
    public long fadeStart;
    public boolean fadingIn;
    public boolean fadingOut;
    public float fadeLevel = 1.0f;

    // Published draw state.
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public float pivotX;
    public float pivotY;
    public float pivotAngle;
    public float axisX;
    public float axisY;
    public float axisZ = 1.0f;
    public float scale = 1.0f;
    public float alpha = 1.0f;
    public final RectF bounds = new RectF();

    // Spin of the whole frame for repeating particles: rotation = interpolate(rotationFrom,
    // rotationTo, interpolator(progress)).
    public float rotationFrom;
    public float rotationTo;
    public Interpolator interpolator;
    public float rotation;

    // Start/end pairs as the renderer records them after each restart step.
    public float rangeA;
    public float rangeB;
    public float rangeDelta;
    public float spanA;
    public float spanB;
    public float spanDelta;
    public float axisA;
    public float axisB;
    public float axisDelta;
    public float skewA;
    public float skewB;
    public float skewDelta;

    // Timing.
    public int elapsed;
    public int lifetime;
    public int duration;
    public int minLifetime = -1;
    public int maxLifetime = -1;
    public int minDuration;
    public int maxDuration;
    public int durationMin;
    public int durationMax;

    // Size in pixels, under each set's name.
    public int size;
    public int computedSize;
    public int particleSize;
    public int pixelSize;

    // Path and position.
    public float startX;
    public float endX;
    public float startY;
    public float endY;
    public float posX;
    public float posY;
    public float trailX;
    public float trailY;
    public final ArrayList<PointF> trailPoints = new ArrayList<>();

    // Scale.
    public float startScale = 1.0f;
    public float endScale = 1.0f;
    public float alphaStart = 1.0f;
    public float alphaEnd = 1.0f;

    // Rotation in degrees.
    public float angle;
    public float startAngle;
    public float endAngle;
    public float rotationStart;
    public float rotationEnd;
    public float startRotation;
    public float endRotation;
    public float angleA;
    public float angleB;
    public float spinSpeed;
    public float spin;

    // Depth.
    public float jitter;
    public float startJitter;
    public float endJitter;
    public float maxJitter = 1.0f;
    public float startAlpha;
    public float endAlpha;
    public float alphaRange = 1.0f;

    // Opacity envelopes.
    public float easedT = 1.0f;
    public float easedProgress = 1.0f;
    public float fadeScale = 1.0f;

    // Pivot of the rotation, relative to the particle's centre in plane units.
    public float startOffsetX;
    public float endOffsetX;
    public float startOffsetY;
    public float endOffsetY;
    public float offsetScale = 1.0f;
    public float pathStartX;
    public float pathEndX;
    public float pathStartY;
    public float pathEndY;
    public float pathScale = 1.0f;
    public float jitterX;
    public float jitterY;
    public float jitterXBase;
    public float jitterYBase;
    public float jitterScale = 1.0f;
    public float jitterOffset;
    public int marginX;
    public int marginY;

    // Wandering.
    public float stepX;
    public float stepY;
    public float seedA;
    public float seedB;
    public float seedC;

    // Interpolators, under each set's name.
    public Interpolator xInterpolator;
    public Interpolator yInterpolator;
    public Interpolator jitterInterpolator;
    public Interpolator rotationInterpolator;
    public Interpolator scaleInterpolator;
    public Interpolator alphaInterpolator;
    public Interpolator easeInterpolator;
    public Interpolator interpA;
    public Interpolator interpB;
    public Interpolator interpC;
    public Interpolator interpD;
    public Interpolator interpE;
    public Interpolator clamp;

    /**
     * A particle that takes a random texture of textures at every restart. The constructor runs no
     * hooks, so subclasses may set their own fields after calling it.
     */
    public Particle(int[] textures, int[] widths, int[] heights) {
        this.textures = textures;
        this.widths = widths;
        this.heights = heights;
        this.fixedTexture = false;
    }

    /**
     * A particle of type type (read as slot, variant, animationType or mode). With fixedTexture it
     * always draws textureIndexes[type]; otherwise it takes a random texture at every restart.
     */
    public Particle(int[] textures, int[] widths, int[] heights, int type, int[] textureIndexes,
            boolean fixedTexture) {
        this.textures = textures;
        this.widths = widths;
        this.heights = heights;
        this.slot = type;
        this.variant = type;
        this.animationType = type;
        this.mode = type;
        this.fixedTexture = fixedTexture;
        if (fixedTexture) {
            this.textureIndex = textureIndexes[type];
        }
    }

    public static float interpolate(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    public static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    /** fraction through interpolator, or unchanged when there is none. */
    private static float ease(Interpolator interpolator, float fraction) {
        return interpolator == null ? fraction : interpolator.getInterpolation(fraction);
    }

    /** An opacity envelope at fraction; no envelope means fully opaque. */
    private static float envelope(Interpolator interpolator, float fraction) {
        return interpolator == null ? 1.0f : interpolator.getInterpolation(fraction);
    }

    public float randomBetween(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    public float randomInRange(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** A whole number of ms in [min, max]; max below min gives min. */
    private int pickDuration(int min, int max) {
        return max > min ? min + random.nextInt(max - min + 1) : min;
    }

    // ---- Sizes ----

    /** The drawn width in pixels, from the size field of the subclass's naming set. */
    public int computeWidth() {
        switch (names) {
            case NAMES_SETUP:
                return computedSize;
            case NAMES_MAX:
                return particleSize;
            case NAMES_SPREAD:
                return pixelSize;
            default:
                return size;
        }
    }

    /** The drawn height in pixels: the width at the texture's aspect ratio. */
    public int computeHeight() {
        int width = textureWidth();
        return width > 0 ? (int) ((long) computeWidth() * textureHeight() / width) : computeWidth();
    }

    public int bitmapWidth() {
        return computeWidth();
    }

    public int bitmapHeight() {
        return computeHeight();
    }

    public int getWidth() {
        return computeWidth();
    }

    public int getHeight() {
        return computeHeight();
    }

    public int getParticleWidth() {
        return computeWidth();
    }

    public int getParticleHeight() {
        return computeHeight();
    }

    public int getPathLength() {
        return computeWidth();
    }

    public int getPathHeight() {
        return computeHeight();
    }

    /** Half the plane extent of px pixels: how far a quad px wide reaches from its centre. */
    public float toUnitsX(int px) {
        return px * rangeX / viewWidth;
    }

    /** Half the plane extent of px pixels vertically. */
    public float toUnitsY(int px) {
        return px * rangeY / viewHeight;
    }

    /** The same conversion as toUnitsX, under the name the spread set uses. */
    public float jitter(int px) {
        return px * spreadX / containerWidth;
    }

    /** The same conversion as toUnitsX, for a float pixel length. */
    public float scaleBy(float px) {
        return px * particleWidth / screenWidth;
    }

    private int textureWidth() {
        return widths != null && textureIndex < widths.length ? widths[textureIndex] : 0;
    }

    private int textureHeight() {
        return heights != null && textureIndex < heights.length ? heights[textureIndex] : 0;
    }

    /** Every size field back to the current texture's own width. */
    private void resetSizes() {
        int width = textureWidth();
        size = width;
        computedSize = width;
        particleSize = width;
        pixelSize = width;
    }

    // ---- Once ----

    /**
     * Reads the naming set, copies the view size into every set's range fields, sizes the particle
     * from its texture and builds the interpolators. The renderer calls it once, after setting
     * viewWidth and viewHeight.
     */
    public void initGeometry() {
        if (overrides("isComplete")) {
            names = NAMES_SETUP;
        } else if (overrides("isDone")) {
            names = NAMES_MAX;
        } else if (overrides("isFinished")) {
            names = NAMES_SPREAD;
        } else {
            names = NAMES_RANGE;
        }
        float aspect = (float) viewWidth / viewHeight;
        rangeX = particleWidth = maxX = spreadX = aspect;
        rangeY = particleHeight = maxY = spreadY = 1.0f;
        screenWidth = containerWidth = viewWidth;
        screenHeight = containerHeight = viewHeight;
        resetSizes();
        initPoints();
        initObjects();
        if (names == NAMES_SETUP && interpC != null) {
            interpolator = interpC;
        }
    }

    /** True when the running class overrides the public no-argument method name. */
    private boolean overrides(String name) {
        try {
            return getClass().getMethod(name).getDeclaringClass() != Particle.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Subclasses that move along curves create their control points here; the base has none. */
    public void initPoints() {
    }

    public void initObjects() {
        initInterpolators();
    }

    /**
     * Linear motion, rotation, scale and depth; no opacity envelope (fully opaque).
     */
    public void initInterpolators() {
        LinearInterpolator linear = new LinearInterpolator();
        xInterpolator = linear;
        yInterpolator = linear;
        jitterInterpolator = linear;
        rotationInterpolator = linear;
        scaleInterpolator = linear;
        alphaInterpolator = names == NAMES_SPREAD ? linear : null;
        easeInterpolator = null;
        interpA = linear;
        interpB = linear;
        interpC = linear;
        interpD = linear;
        interpE = linear;
        clamp = null;
        interpolator = linear;
    }

    // ---- Restart steps, in the renderer's order ----

    /** Step 1: picks lifetime from the bounds that initDurations sets. */
    public void initLifetime() {
        initDurations();
        lifetime = names == NAMES_SPREAD
                ? pickDuration(durationMin, durationMax)
                : pickDuration(minDuration, maxDuration);
    }

    public void initDurations() {
        initDuration();
        durationMin = minDuration;
        durationMax = maxDuration;
    }

    public void initDuration() {
        minDuration = DEFAULT_MIN_DURATION;
        maxDuration = DEFAULT_MAX_DURATION;
    }

    /** Step 2: picks the texture and sizes the particle from it, then lets the subclass resize. */
    public void initSize() {
        if (!fixedTexture && textures != null && textures.length > 0) {
            textureIndex = random.nextInt(textures.length);
        }
        resetSizes();
        switch (names) {
            case NAMES_SETUP:
                computeSize();
                break;
            case NAMES_SPREAD:
                initSizeScale();
                break;
            default:
                initCount();
        }
    }

    public void initCount() {
    }

    public void computeSize() {
    }

    public void initSizeScale() {
    }

    /** Step 3: pixel margins; none by default. */
    public void computeMargins() {
        marginX = 0;
        marginY = 0;
    }

    /**
     * Step 4: settles the lifetime. Subclasses that override initLifetime hand their bounds over in
     * minLifetime/maxLifetime, which are used once and cleared. Also reads isStatic().
     */
    public void initDirection() {
        if (minLifetime >= 0 && maxLifetime >= 0) {
            lifetime = pickDuration(minLifetime, maxLifetime);
            minLifetime = -1;
            maxLifetime = -1;
        }
        duration = lifetime;
        durationMs = lifetime;
        isStatic = isStatic();
    }

    /** Step 5: scale bounds, base scale and depth. */
    public void initRange() {
        switch (names) {
            case NAMES_SETUP:
                setupAlpha();
                setupScale();
                baseScale = scale;
                rangeA = alphaStart;
                rangeB = alphaEnd;
                return;
            case NAMES_SPREAD:
                initScale();
                scale = 1.0f;
                baseScale = 1.0f;
                initAlpha();
                break;
            case NAMES_MAX:
                initScale();
                baseScale = 1.0f;
                break;
            default:
                startJitter = 0.0f;
                endJitter = 0.0f;
                initScale();
                initScaleRate();
                baseScale = scale;
        }
        rangeA = startScale;
        rangeB = endScale;
    }

    public void initScale() {
        startScale = 1.0f;
        endScale = 1.0f;
    }

    public void initScaleRate() {
        scale = 1.0f;
    }

    public void setupAlpha() {
        alphaStart = 1.0f;
        alphaEnd = 1.0f;
    }

    public void setupScale() {
        scale = 1.0f;
    }

    /** Depth bounds of the spread set; on the plane by default. */
    public void initAlpha() {
        startAlpha = 0.0f;
        endAlpha = 0.0f;
    }

    /** Step 6: start and end points through the subclass's own position hooks. */
    public void initPosition() {
        switch (names) {
            case NAMES_SETUP:
                setupPosition();
                break;
            case NAMES_SPREAD:
                initHorizontalVelocity();
                initVerticalVelocity();
                break;
            case NAMES_MAX:
                fallAcross(maxX, maxY);
                break;
            default:
                initVelocity();
        }
        spanA = startX;
        spanB = endX;
        axisA = startY;
        axisB = endY;
    }

    public void initVelocity() {
        initHorizontal();
        initVertical();
    }

    public void initHorizontal() {
        driftAcross(rangeX);
    }

    public void initVertical() {
        fallThrough(rangeY);
    }

    public void setupPosition() {
        setupOffsetX();
        setupOffsetY();
    }

    public void setupOffsetX() {
        driftAcross(particleWidth);
    }

    public void setupOffsetY() {
        fallThrough(particleHeight);
    }

    public void initHorizontalVelocity() {
        driftAcross(spreadX);
    }

    public void initVerticalVelocity() {
        fallThrough(spreadY);
    }

    /** Starts anywhere across -range..range and drifts up to half a range sideways. */
    private void driftAcross(float range) {
        startX = randomBetween(-range, range);
        endX = startX + randomBetween(-range / 2, range / 2);
    }

    /** Falls from just above the top edge to just below the bottom edge. */
    private void fallThrough(float range) {
        float halfHeight = toUnitsY(computeHeight());
        startY = range + halfHeight;
        endY = -range - halfHeight;
    }

    private void fallAcross(float rangeXValue, float rangeYValue) {
        driftAcross(rangeXValue);
        fallThrough(rangeYValue);
    }

    /** Step 7: start and end rotation; no turning by default. */
    public void initRotation() {
        switch (names) {
            case NAMES_SETUP:
                setupRotation();
                skewA = rotationStart;
                skewB = rotationEnd;
                return;
            case NAMES_MAX:
                resetRotation();
                skewA = startRotation;
                skewB = endRotation;
                return;
            case NAMES_SPREAD:
                rotationStart = 0.0f;
                rotationEnd = 0.0f;
                skewA = 0.0f;
                skewB = 0.0f;
                return;
            default:
                startAngle = 0.0f;
                endAngle = 0.0f;
                skewA = 0.0f;
                skewB = 0.0f;
        }
    }

    public void setupRotation() {
        rotationStart = 0.0f;
        rotationEnd = 0.0f;
    }

    public void resetRotation() {
        startRotation = 0.0f;
        endRotation = 0.0f;
    }

    /** Step 8: restarts the clock, so the new run starts at the beginning of its path. */
    public void updateDelay() {
        elapsed = 0;
        progress = 0.0f;
    }

    /** Step 9: fully opaque until the frame updates say otherwise. */
    public void initSpinFactor() {
        alpha = 1.0f;
    }

    /** Step 10: no continuous spin by default. */
    public void randomizeSpeed() {
        spinSpeed = 0.0f;
    }

    /** Step 11: a random heading for particles that wander, with their spin and step size. */
    public void initHeading() {
        if (names == NAMES_SPREAD) {
            angle = random.nextFloat() * 360.0f;
            initRandomSpin();
            initStepX();
            initStepY();
        }
    }

    public void initRandomSpin() {
        spin = 0.0f;
    }

    public void initStepX() {
        stepX = 0.0f;
    }

    public void initStepY() {
        stepY = 0.0f;
    }

    /** Step 12: forgets the points recorded on the previous run. */
    public void initTrail() {
        trailPoints.clear();
    }

    /** Step 13: the pivot the particle turns about when isVisible(). */
    public void initMotion() {
        switch (names) {
            case NAMES_SETUP:
                setupPath();
                break;
            case NAMES_MAX:
                resetState();
                break;
            case NAMES_SPREAD:
                initDerived();
                randomizeSeed();
                break;
            default:
        }
    }

    public void setupPath() {
        pathStartX = 0.0f;
        pathEndX = 0.0f;
        pathStartY = 0.0f;
        pathEndY = 0.0f;
        pathScale = 1.0f;
    }

    public void resetState() {
        startOffsetX = 0.0f;
        endOffsetX = 0.0f;
        startOffsetY = 0.0f;
        endOffsetY = 0.0f;
        offsetScale = 1.0f;
    }

    public void initDerived() {
        jitterX = 0.0f;
        jitterXBase = 0.0f;
        jitterY = 0.0f;
        jitterYBase = 0.0f;
        jitterScale = 1.0f;
    }

    public void randomizeSeed() {
        seedA = random.nextFloat();
        seedB = random.nextFloat();
        seedC = random.nextFloat();
    }

    /**
     * Step 14: the setup set's sideways signs (both +1, no offset). Subclasses of the range set set
     * their depth bounds here.
     */
    public void initJitter() {
        if (names == NAMES_SETUP) {
            jitterX = 1.0f;
            jitterY = 1.0f;
            jitterOffset = 0.0f;
        }
    }

    /** Step 15, skipped for static particles: the frame spin of repeating particles. */
    public void initDrift() {
        if (names == NAMES_SETUP) {
            setInitialAngles();
            rotationFrom = angleA;
            rotationTo = angleB;
        } else {
            rotationFrom = 0.0f;
            rotationTo = 0.0f;
        }
    }

    public void setInitialAngles() {
        angleA = 0.0f;
        angleB = 0.0f;
    }

    // ---- Predicates ----

    /** Whether the run is over, through the subclass's own test. */
    public boolean isDone() {
        switch (names) {
            case NAMES_SETUP:
                return isComplete();
            case NAMES_SPREAD:
                return isFinished();
            case NAMES_MAX:
                return elapsed > lifetime;
            default:
                return isDead();
        }
    }

    public boolean isDead() {
        return elapsed > lifetime;
    }

    public boolean isComplete() {
        return elapsed >= duration;
    }

    public boolean isFinished() {
        return elapsed > lifetime;
    }

    /** Whether the renderer spins the whole frame from rotationFrom to rotationTo. */
    public boolean isRepeating() {
        return false;
    }

    /** Whether the particle turns about its pivot rather than its centre. */
    public boolean isVisible() {
        switch (names) {
            case NAMES_SETUP:
                return isAccelerating();
            case NAMES_SPREAD:
                return isLooping();
            default:
                return false;
        }
    }

    public boolean isAccelerating() {
        return false;
    }

    public boolean isLooping() {
        return false;
    }

    /** Static particles skip initDrift. */
    public boolean isStatic() {
        return false;
    }

    /** Not consulted by the base class. */
    public boolean isPaused() {
        return false;
    }

    /** Not consulted by the base class. */
    public boolean isAnimated() {
        return false;
    }

    public boolean isFlippedX() {
        return false;
    }

    public boolean isFlippedY() {
        return false;
    }

    /** Accelerometer values in m/s²; particles that fall with the device override this. */
    public void applyGravity(float[] gravity) {
    }

    // ---- Frame updates ----

    public void updatePosition() {
        elapsed = ageMs;
        if (names == NAMES_SETUP) {
            updateTrail();
            posX = trailX;
            posY = trailY;
        } else {
            posX = lerp(startX, endX, ease(xInterpolator, progress));
            posY = lerp(startY, endY, ease(yInterpolator, progress));
        }
    }

    public void updateTrail() {
        trailX = lerp(startX, endX, ease(interpA, progress));
        trailY = lerp(startY, endY, ease(interpB, progress));
    }

    public final void addTrailPoint(ArrayList<PointF> points, float x, float y) {
        points.add(new PointF(x, y));
    }

    /** The scale of the moment; for the setup set, its opacity envelope easedT. */
    public void updateScale() {
        elapsed = ageMs;
        if (names == NAMES_SETUP) {
            easedT = envelope(clamp, progress);
        } else {
            updateSize();
        }
    }

    public void updateSize() {
        scale = baseScale * lerp(startScale, endScale, ease(scaleInterpolator, progress));
    }

    public void updateRotation() {
        elapsed = ageMs;
        switch (names) {
            case NAMES_SETUP:
                rotation = lerp(rotationStart, rotationEnd, ease(interpD, progress));
                spriteAngle = rotation;
                break;
            case NAMES_MAX:
                updateProgress();
                break;
            case NAMES_SPREAD:
                updateSpin();
                break;
            default:
                updateAngle();
        }
        publish();
    }

    public void updateAngle() {
        angle = lerp(startAngle, endAngle, ease(rotationInterpolator, progress));
    }

    public void updateProgress() {
        angle = lerp(startRotation, endRotation, ease(rotationInterpolator, progress));
    }

    public void updateSpin() {
        rotation = lerp(rotationStart, rotationEnd, ease(rotationInterpolator, progress));
    }

    /** The opacity of the moment, then the draw state is published. */
    public void updateAlpha() {
        elapsed = ageMs;
        switch (names) {
            case NAMES_SETUP:
                scale = baseScale * lerp(alphaStart, alphaEnd, ease(interpE, progress));
                break;
            case NAMES_SPREAD:
                updateEasedProgress();
                break;
            default:
                alpha = envelope(alphaInterpolator, progress);
        }
        publish();
    }

    public void updateEasedProgress() {
        easedProgress = envelope(easeInterpolator, progress);
    }

    /**
     * Copies the naming set's state into the fields the renderer draws from: position and depth,
     * the sprite's rotation and pivot, the opacity and the hit bounds.
     */
    private void publish() {
        offsetX = posX;
        offsetY = posY;
        axisX = 0.0f;
        axisY = 0.0f;
        axisZ = 1.0f;
        switch (names) {
            case NAMES_SETUP:
                offsetZ = 0.0f;
                // For repeating particles the renderer reuses rotation for the frame spin.
                pivotAngle = isRepeating() ? spriteAngle : rotation;
                pivotX = pathStartX * pathScale;
                pivotY = pathStartY * pathScale;
                alpha = easedT;
                break;
            case NAMES_MAX:
                offsetZ = 0.0f;
                pivotAngle = angle;
                pivotX = lerp(startOffsetX, endOffsetX, progress) * offsetScale;
                pivotY = lerp(startOffsetY, endOffsetY, progress) * offsetScale;
                break;
            case NAMES_SPREAD:
                offsetZ = -lerp(startAlpha, endAlpha, ease(alphaInterpolator, progress));
                pivotAngle = rotation;
                pivotX = jitterX * jitterScale;
                pivotY = jitterY * jitterScale;
                alpha = easedProgress;
                break;
            default:
                jitter = lerp(startJitter, endJitter, ease(jitterInterpolator, progress));
                offsetZ = -jitter;
                pivotAngle = angle;
                pivotX = 0.0f;
                pivotY = 0.0f;
        }
        float halfWidth = toUnitsX(computeWidth()) * scale;
        float halfHeight = toUnitsY(computeHeight()) * scale;
        // y points up, so top is above bottom.
        bounds.set(posX - halfWidth, posY + halfHeight, posX + halfWidth, posY - halfHeight);
    }
}
