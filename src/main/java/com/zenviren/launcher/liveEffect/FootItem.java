package com.zenviren.launcher.liveEffect;

/**
 * Category entry "footprint": stands for the footprint effect stored in the preferences.
 */
public final class FootItem extends LiveEffectItem {
    public FootItem() {
        super(2131231591, R.string.footprint, "footprint");
    }
}
