package com.zenviren.launcher.liveEffect.wave;

import com.zenviren.launcher.R;
import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * The "wave" effect: water ripples over the user's gallery pictures.
 */
public final class WaveItem extends LiveEffectItem {
    public WaveItem() {
        super(2131231800, R.string.wave, "wave");
    }
}
