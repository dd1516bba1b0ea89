/*
 * Feather of the default naming set: an unhurried 12 to 18 second fall at a fixed random scale,
 * with sway and tilt driven by one sine, so it leans the way it slides.
 */
package animation;

/**
 * A feather that drifts down slowly, rocking gently about its upright and sliding sideways with
 * each rock.
 */
public final class FeatherParticle extends Particle {
    private float phase;

    public FeatherParticle(int[] textures, int[] widths, int[] heights) {
        super(textures, widths, heights);
    }

    @Override
    public void initDuration() {
        minDuration = 12000;
        maxDuration = 18000;
    }

    @Override
    public void initCount() {
        size = (int) (viewWidth * randomBetween(0.08f, 0.14f));
    }

    @Override
    public void initScale() {
        startScale = randomBetween(0.6f, 1.0f);
        endScale = startScale;
    }

    @Override
    public void initHorizontal() {
        super.initHorizontal();
        // A fresh phase on each restart keeps feathers out of step; the sway and the tilt share
        // it.
        phase = randomBetween(0.0f, (float) (2.0 * Math.PI));
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        // progress * 4π gives two sways per run, each reaching 8% of rangeX.
        posX += (float) Math.sin(progress * 4.0 * Math.PI + phase) * rangeX * 0.08f;
    }

    @Override
    public void updateAngle() {
        angle = (float) Math.sin(progress * 4.0 * Math.PI + phase) * 25.0f;
    }
}
