package animation;

/**
 * A meteor: crosses the sky from the upper right toward the lower left in a quick streak, its
 * texture turned along the path, and fades at the end. It waits a random while before each run.
 */
public final class MeteorParticle extends Particle {
    private float waitShare;

    public MeteorParticle(int[] textures, int[] widths, int[] heights) {
        super(textures, widths, heights);
    }

    @Override
    public void initDuration() {
        minDuration = 3000;
        maxDuration = 7000;
    }

    @Override
    public void initCount() {
        size = (int) (viewWidth * randomBetween(0.25f, 0.4f));
    }

    @Override
    public void initHorizontal() {
        startX = randomBetween(0.0f, rangeX * 1.5f);
        endX = startX - rangeX * 1.5f;
        // The streak itself takes the last 30% to 60% of the run.
        waitShare = randomBetween(0.4f, 0.7f);
    }

    @Override
    public void initVertical() {
        startY = randomBetween(rangeY * 0.3f, rangeY * 1.1f);
        endY = startY - rangeX * 1.5f;
    }

    @Override
    public void initRotation() {
        super.initRotation();
        // Turned along the path, which falls at 45 degrees to the left.
        startAngle = 45.0f;
        endAngle = 45.0f;
    }

    private float streak() {
        return progress <= waitShare ? 0.0f : (progress - waitShare) / (1.0f - waitShare);
    }

    @Override
    public void updatePosition() {
        elapsed = ageMs;
        float t = streak();
        posX = lerp(startX, endX, t);
        posY = lerp(startY, endY, t);
    }

    @Override
    public void updateAlpha() {
        super.updateAlpha();
        float t = streak();
        alpha = t == 0.0f ? 0.0f : (t < 0.7f ? 1.0f : Math.max(0.0f, (1.0f - t) / 0.3f));
    }
}
