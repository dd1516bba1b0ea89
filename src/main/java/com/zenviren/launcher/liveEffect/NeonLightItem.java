/*
 * Neon light effect entry that passes its drawable, title string and key "neon_light" to
 * LiveEffectItem.
 */
package com.zenviren.launcher.liveEffect;

import com.zenviren.launcher.R;

public final class NeonLightItem extends LiveEffectItem {
    public NeonLightItem() {
        super(R.drawable.live_effect_neon_light, R.string.action_neon_light, "neon_light");
    }
}
