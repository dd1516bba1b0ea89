package animation;

/**
 * The "picture_disc" effect: one of the user's pictures as a round disc that floats slowly around
 * the screen, turning while rotating is set. Without pictures (textures null) the renderer shows a
 * random gallery picture on it, loaded again whenever needsReload is set.
 */
public final class PictureDiscParticle extends Particle {
    public boolean rotating;
    public boolean needsReload;

    public PictureDiscParticle(int[] textures, int[] widths, int[] heights) {
        super(textures, widths, heights);
    }

    @Override
    public void initDuration() {
        minDuration = 20000;
        maxDuration = 30000;
    }

    @Override
    public void initCount() {
        // A third of the smaller view side.
        size = Math.min(viewWidth, viewHeight) / 3;
    }

    @Override
    public void initHorizontal() {
        float reach = rangeX - toUnitsX(size);
        startX = randomBetween(-reach, reach);
        endX = randomBetween(-reach, reach);
    }

    @Override
    public void initVertical() {
        float reach = rangeY - toUnitsY(size);
        startY = randomBetween(-reach, reach);
        endY = randomBetween(-reach, reach);
    }

    @Override
    public void initRotation() {
        super.initRotation();
        if (rotating) {
            startAngle = 0.0f;
            endAngle = 360.0f;
        }
    }
}
