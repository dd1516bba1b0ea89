package com.zenviren.launcher.liveEffect.newtoncradle;

import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * The "pendulums" photo effect; isLocal says the pictures come with the item rather than from
 * the stored settings.
 */
public final class NewtonCradleItem extends LiveEffectItem {
    public final boolean isLocal;

    public NewtonCradleItem(int imageID, int textID, String name, boolean isLocal) {
        super(imageID, textID, name);
        this.isLocal = isLocal;
    }
}
