package com.zenviren.launcher.liveEffect.particle;

import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * A live effect drawn with particles made from the user's pictures. useCached says the pictures
 * and settings travel with the item instead of being read from the preferences.
 */
public class PictureParticleItem extends LiveEffectItem {
    public final int count;
    public final boolean useCached;

    public PictureParticleItem(int imageID, int textID, int count, boolean useCached, String name) {
        super(imageID, textID, name);
        this.count = count;
        this.useCached = useCached;
    }
}
