package animation;

import app.math.AnimationConfig;

/**
 * A particle effect choice: count particles drawn from the drawable resources resourceIds.
 */
public class ParticleItem extends AnimationConfig {
    public final int[] resourceIds;
    public final int count;

    public ParticleItem(int iconRes, int titleRes, int[] resourceIds, String name, int count) {
        super(iconRes, titleRes, name);
        this.resourceIds = resourceIds;
        this.count = count;
    }
}
