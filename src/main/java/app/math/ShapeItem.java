package app.math;

/**
 * Adds no state beyond ColorOptionItem; only its type sets it apart.
 */
public final class ShapeItem extends ColorOptionItem {
    public ShapeItem(int id, int iconRes, String name) {
        super(id, iconRes, name);
    }
}
