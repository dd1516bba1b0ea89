package animation;

/**
 * A falling particle that the device tilt pushes sideways: the accelerometer's x value moves the
 * whole fall toward the lower side of the screen. Built by AssetLoadTask; spinning particles also
 * turn while they fall.
 */
public final class GravityParticle extends Particle {
    private static final float EARTH_GRAVITY = 9.81f;
    public boolean spinning;
    // Sideways shift from the tilt, in plane units; eased so the particles drift, not jump.
    public float tiltShift;

    public GravityParticle(int[] textures, int[] widths, int[] heights, int type, int[] textureIndexes,
            boolean fixedTexture) {
        super(textures, widths, heights, type, textureIndexes, fixedTexture);
    }

    @Override
    public void applyGravity(float[] gravity) {
        // Tilting the right side down gives a negative x value and moves the fall to the right.
        float target = -gravity[0] / EARTH_GRAVITY * rangeX;
        tiltShift += (target - tiltShift) * 0.05f;
    }

    @Override
    public void initDuration() {
        minDuration = 7000;
        maxDuration = 12000;
    }

    @Override
    public void initCount() {
        // 6% to 10% of the view width.
        size = (int) (viewWidth * randomBetween(0.06f, 0.1f));
    }

    @Override
    public void initRotation() {
        super.initRotation();
        if (spinning) {
            startAngle = randomBetween(0.0f, 360.0f);
            endAngle = startAngle + randomBetween(-540.0f, 540.0f);
        } else {
            startAngle = randomBetween(-30.0f, 30.0f);
            endAngle = startAngle + randomBetween(-90.0f, 90.0f);
        }
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        posX += tiltShift;
    }
}
