package com.zenviren.launcher.liveEffect;

/**
 * Category entry "flower": stands for the flower effect stored in the preferences.
 */
public final class FlowerItem extends LiveEffectItem {
    public FlowerItem() {
        super(2131231580, R.string.flower, "flower");
    }
}
