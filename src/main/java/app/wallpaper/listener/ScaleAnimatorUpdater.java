/*
 * On each animation frame, view a_5 widens from scale times its parent's measured width toward the
 * full width as the animated value runs from 0 to 1. View b is scaled on both axes by the same
 * growth and shifted to match. requestLayout at the end makes the new width take effect.
 */
package app.wallpaper.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.android.wallpaper.model.WallpaperSectionController;

public final class ScaleAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float scale;
    public final WallpaperSectionController section;

    public ScaleAnimatorUpdater(WallpaperSectionController section, float scale) {
        this.section = section;
        this.scale = scale;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();

        WallpaperSectionController section = this.section;
        float previewScale = this.scale;

        ViewGroup.LayoutParams layoutParams = section.a_5.getLayoutParams();
        float screenWidth = ((ViewGroup) section.a_5.getParent()).getMeasuredWidth();
        float screenRatio = com.android.billingclient.api.e.s()
                .t(section.a_5.getContext());

        // The width interpolates linearly. With scale 0.8 on a 1000-pixel parent, progress 0 gives
        // 800, 0.5 gives 900 and 1 gives 1000.
        layoutParams.width = (int) (previewScale * screenWidth
                + (1F - previewScale) * screenWidth * progress);
        // This is the growth over the starting width, for example 900 / 800 = 1.125.
        float scale = layoutParams.width / (previewScale * screenWidth);

        section.b.setScaleX(scale);
        section.b.setScaleY(scale);

        // Half the parent width times the extra growth, for example 0.125 × 1000 × 0.5 = 62.5
        // pixels to the right.
        float translateX = (scale - 1F) * ((ViewGroup) section.a_5.getParent()).getMeasuredWidth() *
                .5F;
        // The vertical offset comes from FloatAndStringSteps.C, using the new width, the t value,
        // the starting width times that value, and 2.
        float translateY = android.support.v4.media.FloatAndStringSteps.C(layoutParams.width, screenRatio,
                screenWidth * previewScale * screenRatio, 2F);
        section.b.setTranslationX(translateX);
        section.b.setTranslationY(translateY);

        section.a_5.requestLayout();
    }
}
