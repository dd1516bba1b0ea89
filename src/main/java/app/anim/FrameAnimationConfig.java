/*
 * Holds the settings a frame animation is loaded from: a GIF resource, or frame resources with
 * per-frame durations, plus looping, vertical offset and point count.
 */
package app.anim;

import app.math.AnimationConfig;

public final class FrameAnimationConfig extends AnimationConfig {

    public boolean isGif;
    public int[] frameDurations;
    public int[] frameResIds;
    public int gifResId;
    public boolean loop;
    public int offsetY;
    public int pointCount;

    public FrameAnimationConfig(int offsetY, int duration, String folderName) {
        super(offsetY, duration, folderName);
    }
}
