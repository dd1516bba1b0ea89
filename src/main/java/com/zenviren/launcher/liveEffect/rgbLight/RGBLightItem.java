package com.zenviren.launcher.liveEffect.rgbLight;

import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * The "Marquee" edge light with its default colours (first and last equal), cycle time in ms,
 * border type and border width.
 */
public final class RGBLightItem extends LiveEffectItem {
    public final int[] colors;
    public final int cycleTime;
    public final int borderType;
    public final int borderWidth;

    public RGBLightItem(int imageID, int textID, String name, int[] colors, int cycleTime, int borderType,
            int borderWidth) {
        super(imageID, textID, name);
        this.colors = colors;
        this.cycleTime = cycleTime;
        this.borderType = borderType;
        this.borderWidth = borderWidth;
    }
}
