/*
 * Breath-light animation entry: passes id, name resource and description to AnimationConfig and
 * keeps the given color array reference.
 */
package app.rgblight.listeners;

import app.math.AnimationConfig;

/**
 * 呼吸灯配置类
 **/
public final class BreathLightConfig extends AnimationConfig {
    public final int[] colors;

    public BreathLightConfig(int id, int nameRes, String description, int[] colors) {
        super(id, nameRes, description);
        this.colors = colors;
    }
}
