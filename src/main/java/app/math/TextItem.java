package app.math;

/**
 * Adds no state beyond AnimationConfig; only its type sets it apart.
 */
public final class TextItem extends AnimationConfig {
    public TextItem(int id, int iconRes, String name) {
        super(id, iconRes, name);
    }
}
