/*
 * An AnimationConfig subtype that adds nothing and passes its arguments up.
 */
package app.math;

public final class PatternEffectItem extends AnimationConfig {
    public PatternEffectItem(int i, int i2, String str) {
        super(i, i2, str);
    }
}
