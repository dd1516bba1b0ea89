package app.math;

/**
 * Adds no state beyond AnimationConfig; only its type sets it apart.
 */
public final class ColorItem extends AnimationConfig {
    public ColorItem(int id, int iconRes, String name) {
        super(id, iconRes, name);
    }
}
