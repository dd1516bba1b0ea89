package app.math;

/**
 * Adds no state beyond ColorOptionItem; only its type sets it apart.
 */
public final class ColorItem extends ColorOptionItem {
    public ColorItem(int id, int iconRes, String name) {
        super(id, iconRes, name);
    }
}
