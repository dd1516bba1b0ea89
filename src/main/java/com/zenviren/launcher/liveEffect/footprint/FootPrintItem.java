package com.zenviren.launcher.liveEffect.footprint;

import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * A footprint effect: prints of the drawables resourceIds walk across the screen (two drawables
 * are a left and a right print used in turn).
 */
public final class FootPrintItem extends LiveEffectItem {
    public final int[] resourceIds;

    public FootPrintItem(int[] resourceIds, int imageID, int textID, String name) {
        super(imageID, textID, name);
        this.resourceIds = resourceIds;
    }
}
