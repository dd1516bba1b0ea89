package ripple;

import app.math.AnimationConfig;

/**
 * An effect choice drawn over the user's gallery pictures (the ripple effect); choosing it needs
 * the image permission.
 */
public class GalleryEffectItem extends AnimationConfig {

    public GalleryEffectItem(int iconRes, int titleRes, String name) {
        super(iconRes, titleRes, name);
    }
}
