package animation;

import app.math.AnimationConfig;

/**
 * A picture effect choice. variant is the effect's own number setting. With useCached the item
 * carries the settings to apply (picturePaths, scale and, when edgeEnabled, edge) instead of them
 * being read from the preferences.
 */
public class StarItem extends AnimationConfig {
    public final int variant;
    public final boolean useCached;
    public String[] picturePaths;
    public float scale = 1.0f;
    public boolean edgeEnabled;
    public int edge;

    public StarItem(int iconRes, int titleRes, int variant, boolean useCached, String name) {
        super(iconRes, titleRes, name);
        this.variant = variant;
        this.useCached = useCached;
    }
}
