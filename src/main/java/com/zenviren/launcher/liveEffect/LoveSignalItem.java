package com.zenviren.launcher.liveEffect;

/**
 * The "love signal" effect: a glowing heartbeat line that reveals an icon.
 */
public final class LoveSignalItem extends LiveEffectItem {
    public LoveSignalItem() {
        super(R.drawable.ic_love_signal, R.string.love_signal, "love_signal");
    }
}
