package app.math;

/**
 * Adds no state beyond ColorOptionItem; only its type sets it apart.
 */
public final class TextItem extends ColorOptionItem {
    public TextItem(int id, int iconRes, String name) {
        super(id, iconRes, name);
    }
}
