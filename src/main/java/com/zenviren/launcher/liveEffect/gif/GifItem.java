package com.zenviren.launcher.liveEffect.gif;

import com.zenviren.launcher.R;
import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * A frame animation effect. The no-argument entry is the animated kitten GIF that walks among the
 * icons; the other is the water animation, frames played with one duration (ms) per frame.
 */
public final class GifItem extends LiveEffectItem {
    public final boolean isGif;
    public final int gifResId;
    public final int[] frameResIds;
    public final int[] frameDurations;

    public GifItem() {
        super(2131231622, R.string.gif_dog, "gif_kitten");
        this.isGif = true;
        this.gifResId = R.drawable.gif_kitten;
        this.frameResIds = null;
        this.frameDurations = null;
    }

    public GifItem(int[] frameResIds, int[] frameDurations) {
        super(2131231764, R.string.gif_water, "gif_water");
        this.isGif = false;
        this.gifResId = 0;
        this.frameResIds = frameResIds;
        this.frameDurations = frameDurations;
    }
}
