/*
 * A per-frame listener that grows view a_5 from scale times its parent's measured width to the
 * full width as the animated value runs from 0 to 1. It scales view b on both axes by that growth
 * and translates it in both directions. The new width applies through the requestLayout at the
 * end.
 */
package app.wallpaper.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.android.wallpaper.model.WallpaperSectionController;

public final class ScaleTranslateUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float scale;
    public final WallpaperSectionController section;

    public ScaleTranslateUpdater(WallpaperSectionController section, float scale) {
        this.section = section;
        this.scale = scale;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();

        WallpaperSectionController section = this.section;
        float previewScale = this.scale;

        ViewGroup.LayoutParams layoutParams = section.a_5.getLayoutParams();
        float width = ((ViewGroup) section.a_5.getParent()).getMeasuredWidth();
        float screenRatio = com.android.billingclient.api.e.s()
                .t(section.a_5.getContext());

        // With scale 0.5 on a 1080-pixel parent, value 0 gives 540 and value 1 gives 1080.
        layoutParams.width = (int) (previewScale * width + (1F - previewScale) * width * animatedValue);
        // At the end this is 1080 / 540 = 2, and b is drawn at twice its size.
        float scale = layoutParams.width / (previewScale * width);

        section.b.setScaleX(scale);
        section.b.setScaleY(scale);

        // For example, (2 − 1) × 1080 × 0.5 = 540 pixels to the right.
        float translateX = (scale - 1F) * ((ViewGroup) section.a_5.getParent()).getMeasuredWidth() * .5F;
        // Half the gap between the starting and current widths, each multiplied by the t value r.
        // With the numbers above, (540r − 1080r) / 2 = −270r, a negative value that moves b
        // upward.
        float translateY = ((previewScale * width * screenRatio) - layoutParams.width * screenRatio) / 2F;
        section.b.setTranslationX(translateX);
        section.b.setTranslationY(translateY);

        section.a_5.requestLayout();
    }
}
