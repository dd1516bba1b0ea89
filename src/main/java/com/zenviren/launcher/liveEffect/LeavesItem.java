package com.zenviren.launcher.liveEffect;

/**
 * Category entry "leaves": stands for the leaves effect stored in the preferences.
 */
public final class LeavesItem extends LiveEffectItem {
    public LeavesItem() {
        super(2131231632, R.string.leaf, "leaves");
    }
}
