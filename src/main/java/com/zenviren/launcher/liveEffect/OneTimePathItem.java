/*
 * Particle effect entry keyed "one_time_path" that reuses the lantern drawable and title. It
 * carries caller-set path data, scale factors and a vertical offset in public fields, and
 * setPathInfo stores these without parsing or checking them.
 */
package com.zenviren.launcher.liveEffect;

import com.zenviren.launcher.R;
import com.zenviren.launcher.liveEffect.particle.ParticleItem;

public final class OneTimePathItem extends ParticleItem {
    public String pathStr;
    public float pathOffsetY;
    public float pathScaleX;
    public float pathScaleY;

    public OneTimePathItem(int[] colors) {
        super(R.drawable.live_effect_float_lantern, R.string.action_lantern, 1, "one_time_path", colors);
    }

    public void setPathInfo(String pathStr, float pathScaleX, float pathScaleY, float pathOffsetY) {
        this.pathStr = pathStr;
        this.pathScaleX = pathScaleX;
        this.pathScaleY = pathScaleY;
        this.pathOffsetY = pathOffsetY;
    }
}
