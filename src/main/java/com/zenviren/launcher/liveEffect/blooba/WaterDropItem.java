package com.zenviren.launcher.liveEffect.blooba;

import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * A "blooba" effect: count soft blobs filled with the drawable textureRes, moved by gravity.
 */
public final class WaterDropItem extends LiveEffectItem {
    public final int textureRes;
    public final int count;

    public WaterDropItem(String name, int imageID, int textID, int textureRes, int count) {
        super(imageID, textID, name);
        this.textureRes = textureRes;
        this.count = count;
    }
}
