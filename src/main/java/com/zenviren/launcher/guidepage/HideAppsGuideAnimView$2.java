/*
 * Per-frame listener for the hide-apps guide that turns the animator's 0 to 1 value into the
 * finger's upward offset and its alpha, using two ClampedInterpolator instances.
 */
package com.zenviren.launcher.guidepage;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import app.math.ClampedInterpolator;

final class HideAppsGuideAnimView$2 implements ValueAnimator.AnimatorUpdateListener {

    public HideAppsGuideAnimView$2(HideAppsGuideAnimView view, ClampedInterpolator yInterpolator, ClampedInterpolator alphaInterpolator) {
        this.view = view;
        this.yInterpolator = yInterpolator;
        this.alphaInterpolator = alphaInterpolator;
    }

    private final HideAppsGuideAnimView view;
    final Interpolator yInterpolator;
    final Interpolator alphaInterpolator;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();

        // The offset is scaled by the guide height and negated to move up. With a 600 px height
        // and an interpolated 0.5, the finger sits 300 px above its start.
        HideAppsGuideAnimView.getFinger(view).setTranslationY(-yInterpolator.getInterpolation(fraction) * HideAppsGuideAnimView.getGuideHeight(view));

        HideAppsGuideAnimView.getFinger(view).setAlpha(alphaInterpolator.getInterpolation(fraction));
    }
}
