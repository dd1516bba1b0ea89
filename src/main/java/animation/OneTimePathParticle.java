package animation;

import java.util.ArrayList;

/**
 * The "one_time_path" effect: a head particle crosses the screen once along a gentle arc and its
 * children follow it in a line; when the run ends they stay hidden. rangeA, set before the first
 * run, is the particle's size scale. label, brightness, contrast and saturation come from the
 * effect's GradientEffectItem.
 */
public final class OneTimePathParticle extends Particle {
    public final ArrayList<OneTimePathParticle> children = new ArrayList<>();
    public OneTimePathParticle parent;
    public String label;
    public float brightness;
    public float contrast;
    public float saturation;
    private float sizeScale = -1.0f;
    private boolean ranOnce;
    private float arc;

    public OneTimePathParticle(int[] textures, int[] widths, int[] heights) {
        super(textures, widths, heights);
    }

    @Override
    public void initDuration() {
        minDuration = 6000;
        maxDuration = 6000;
    }

    @Override
    public void initScale() {
        if (sizeScale < 0.0f) {
            sizeScale = rangeA;
        }
        startScale = sizeScale;
        endScale = sizeScale;
    }

    @Override
    public void initCount() {
        size = (int) (viewWidth * 0.12f);
    }

    @Override
    public void initHorizontal() {
        if (parent != null) {
            startX = parent.startX;
            endX = parent.endX;
            arc = parent.arc;
        } else {
            boolean leftToRight = random.nextBoolean();
            startX = leftToRight ? -rangeX * 1.2f : rangeX * 1.2f;
            endX = -startX;
            arc = randomBetween(0.2f, 0.5f);
        }
    }

    @Override
    public void initVertical() {
        if (parent != null) {
            startY = parent.startY;
            endY = parent.endY;
        } else {
            startY = randomBetween(-rangeY * 0.5f, rangeY * 0.5f);
            endY = startY + randomBetween(-rangeY * 0.3f, rangeY * 0.3f);
        }
    }

    /** How far behind the head this particle runs, as a share of the run. */
    private float lag() {
        return parent == null ? 0.0f : 0.06f * (parent.children.indexOf(this) + 1);
    }

    @Override
    public void updatePosition() {
        elapsed = ageMs;
        float t = Math.max(0.0f, Math.min(1.0f, progress - lag()));
        posX = lerp(startX, endX, t);
        // An arc that peaks half way.
        posY = lerp(startY, endY, t) + (float) Math.sin(t * Math.PI) * arc;
    }

    @Override
    public void updateAlpha() {
        super.updateAlpha();
        alpha = ranOnce ? 0.0f : 1.0f;
    }

    @Override
    public boolean isDead() {
        if (elapsed > lifetime) {
            ranOnce = true;
            return true;
        }
        return false;
    }
}
