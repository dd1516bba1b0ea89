package com.zenviren.launcher.liveEffect.rgbLight;

import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * A neon (breathing edge) light effect with its default colours.
 */
public final class BreathLightItem extends LiveEffectItem {
    public final int[] colors;

    public BreathLightItem(int imageID, int textID, String name, int[] colors) {
        super(imageID, textID, name);
        this.colors = colors;
    }
}
