package animation;

/**
 * A leaf or petal that falls while swinging from side to side, turning with each swing. swing
 * picks the motion: 0 a wide slow swing, 1 a narrow quick one, 2 a tumble that also spins. With
 * reversed the leaf rises from the bottom instead of falling.
 */
public final class LeafParticle extends Particle {
    public final int swing;
    public boolean reversed;
    private float swings;
    private float amplitude;

    public LeafParticle(int[] textures, int[] widths, int[] heights, int swing) {
        super(textures, widths, heights);
        this.swing = swing;
    }

    /** A leaf of a factory effect: type picks its texture, swing its motion. */
    public LeafParticle(int[] textures, int[] widths, int[] heights, int type, int[] textureIndexes, int swing) {
        super(textures, widths, heights, type, textureIndexes, true);
        this.swing = swing;
    }

    @Override
    public void initDuration() {
        minDuration = swing == 1 ? 6000 : 9000;
        maxDuration = swing == 1 ? 9000 : 14000;
    }

    @Override
    public void initCount() {
        size = (int) (viewWidth * randomBetween(0.07f, 0.12f));
    }

    @Override
    public void initScale() {
        startScale = randomBetween(0.7f, 1.0f);
        endScale = startScale;
    }

    @Override
    public void initVertical() {
        super.initVertical();
        if (reversed) {
            float top = startY;
            startY = endY;
            endY = top;
        }
        // Two to four swings per fall; the amplitude is a share of the half width.
        swings = swing == 1 ? randomBetween(3.0f, 4.0f) : randomBetween(2.0f, 3.0f);
        amplitude = rangeX * (swing == 1 ? randomBetween(0.05f, 0.1f) : randomBetween(0.1f, 0.2f));
    }

    @Override
    public void initRotation() {
        super.initRotation();
        if (swing == 2) {
            startAngle = randomBetween(0.0f, 360.0f);
            endAngle = startAngle + randomBetween(-720.0f, 720.0f);
        }
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        posX += (float) Math.sin(progress * swings * 2.0 * Math.PI) * amplitude;
    }

    @Override
    public void updateAngle() {
        if (swing == 2) {
            super.updateAngle();
            return;
        }
        // The leaf leans into its swing: up to 30 degrees at the turning points.
        angle = (float) Math.cos(progress * swings * 2.0 * Math.PI) * 30.0f;
    }
}
