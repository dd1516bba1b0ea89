/*
 * A ParticleItem that adds a label and brightness, contrast and saturation values; the constructor
 * leaves them at null and 0.
 */
package app.math;

import animation.ParticleItem;

public final class GradientEffectItem extends ParticleItem {
    public float brightness;
    public float contrast;
    public String label;
    public float saturation;

    public GradientEffectItem(int i, int i2, int[] iArr, String str, int i3) {
        super(i, i2, iArr, str, i3);
    }
}
