package x3;

import app.math.AnimationConfig;

/**
 * A "blooba" live effect: count soft blobs filled with the texture drawable textureRes.
 */
public final class BloobaItem extends AnimationConfig {
    public final int textureRes;
    public final int count;

    public BloobaItem(String name, int iconRes, int titleRes, int textureRes, int count) {
        super(iconRes, titleRes, name);
        this.textureRes = textureRes;
        this.count = count;
    }
}
