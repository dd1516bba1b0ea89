package app.math;

/**
 * A ColorOptionItem subtype with no state of its own.
 */
public final class IconEffectItem extends ColorOptionItem {
    public IconEffectItem(int i, int i2, String str) {
        super(i, i2, str);
    }
}
