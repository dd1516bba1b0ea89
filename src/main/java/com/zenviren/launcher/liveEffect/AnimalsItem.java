package com.zenviren.launcher.liveEffect;

/**
 * Category entry "animals": stands for the animals effect stored in the preferences.
 */
public final class AnimalsItem extends LiveEffectItem {
    public AnimalsItem() {
        super(2131231579, R.string.animal, "animals");
    }
}
