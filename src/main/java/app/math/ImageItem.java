package app.math;

/**
 * Adds no state beyond AnimationConfig; only its type sets it apart.
 */
public final class ImageItem extends AnimationConfig {
    public ImageItem(int id, int iconRes, String name) {
        super(id, iconRes, name);
    }
}
