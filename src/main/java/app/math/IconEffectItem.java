package app.math;

/**
 * An AnimationConfig subtype with no state of its own.
 */
public final class IconEffectItem extends AnimationConfig {
    public IconEffectItem(int i, int i2, String str) {
        super(i, i2, str);
    }
}
