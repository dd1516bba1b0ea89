package app.math;

/**
 * Adds no state beyond ColorOptionItem; only its type sets it apart.
 */
public final class ImageItem extends ColorOptionItem {
    public ImageItem(int id, int iconRes, String name) {
        super(id, iconRes, name);
    }
}
