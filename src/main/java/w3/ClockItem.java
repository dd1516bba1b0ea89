package w3;

import app.math.AnimationConfig;

/**
 * The clock live effect. It adds no state beyond AnimationConfig; only its type sets it apart.
 */
public final class ClockItem extends AnimationConfig {
    public ClockItem(int iconRes, int titleRes, String name) {
        super(iconRes, titleRes, name);
    }
}
