package animation;

/**
 * A shower drop: falls fast in a straight, slightly slanted line, tilted along its fall.
 */
public final class ShowerParticle extends Particle {
    public ShowerParticle(int[] textures, int[] widths, int[] heights) {
        super(textures, widths, heights);
    }

    @Override
    public void initDuration() {
        minDuration = 900;
        maxDuration = 1600;
    }

    @Override
    public void initCount() {
        size = (int) (viewWidth * randomBetween(0.01f, 0.025f));
    }

    @Override
    public void initHorizontal() {
        startX = randomBetween(-rangeX * 1.2f, rangeX * 1.2f);
        endX = startX - rangeX * 0.15f;
    }

    @Override
    public void initRotation() {
        super.initRotation();
        // Leans with the slant of the fall.
        startAngle = -4.0f;
        endAngle = -4.0f;
    }
}
