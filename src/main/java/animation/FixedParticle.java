/*
 * Keeps one particle pinned near the (rangeX, -rangeY) corner with alpha 1, angle 0 and scale 1;
 * isDead never returns true.
 */
package animation;

public final class FixedParticle extends Particle {

    public FixedParticle(int[] arrayOfBitmaps, int[] bitmapWeights, int[] bitmapOffsets) {
        super(arrayOfBitmaps, bitmapWeights, bitmapOffsets);
    }

    @Override
    public final void updatePosition() {
        // Wraps progress back to 0 once it passes 1.
        if (progress > 1) {
            progress = 0;
        }

        // Insets the particle from the edges by size - 1 and bitmapHeight() - 2 pixels, converted
        // to range units.
        posX = rangeX - toUnitsX(size - 1);

        posY = -rangeY + toUnitsY(bitmapHeight() - 2);
    }

    @Override
    public final boolean isDead() {
        return false;
    }

    @Override
    public final void initCount() {
        // Size is 80% of the shorter view side; for example, 1080x1920 gives 864.
        size = (int) (Math.min(viewWidth, viewHeight) * 0.8f);
    }

    @Override
    public final void updateAlpha() {
        alpha = 1;
    }

    @Override
    public final void updateAngle() {
        angle = 0;
    }

    @Override
    public final void initScaleRate() {
        scale = 1;
    }
}
