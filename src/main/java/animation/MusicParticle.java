package animation;

/**
 * A music note that rises from the bottom edge, wavering sideways and tilting to the beat, and
 * fades out near the top.
 */
public final class MusicParticle extends Particle {
    private float phase;

    public MusicParticle(int[] textures, int[] widths, int[] heights) {
        super(textures, widths, heights);
    }

    @Override
    public void initDuration() {
        minDuration = 5000;
        maxDuration = 9000;
    }

    @Override
    public void initCount() {
        size = (int) (viewWidth * randomBetween(0.06f, 0.1f));
    }

    @Override
    public void initScale() {
        startScale = randomBetween(0.5f, 0.8f);
        endScale = startScale + 0.3f;
    }

    @Override
    public void initVertical() {
        super.initVertical();
        float top = startY;
        startY = endY;
        endY = top;
        phase = randomBetween(0.0f, (float) (2.0 * Math.PI));
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        posX += (float) Math.sin(progress * 6.0 * Math.PI + phase) * rangeX * 0.05f;
    }

    @Override
    public void updateAngle() {
        angle = (float) Math.sin(progress * 8.0 * Math.PI + phase) * 15.0f;
    }

    @Override
    public void updateAlpha() {
        super.updateAlpha();
        // Full until 70% of the way, then fades to nothing.
        alpha = progress < 0.7f ? 1.0f : Math.max(0.0f, (1.0f - progress) / 0.3f);
    }
}
