package c4;

import app.math.AnimationConfig;

/**
 * A footprint live effect: prints of the drawables in resourceIds walk across the screen. Two
 * drawables are a left and a right print used in turn; a single drawable is used for every step.
 */
public final class FootprintItem extends AnimationConfig {
    /**
     * The array reference is stored as given, not copied.
     */
    public final int[] resourceIds;

    public FootprintItem(int iconRes, int titleRes, String name, int[] resourceIds) {
        super(iconRes, titleRes, name);
        this.resourceIds = resourceIds;
    }
}
