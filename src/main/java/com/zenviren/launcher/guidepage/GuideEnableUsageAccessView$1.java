/*
 * Drives the scroll step of the usage-access guide. Each frame moves the background image up by
 * the animated value, and it moves the finger image by the same amount only while that value stays
 * above the threshold given at construction.
 */
package com.zenviren.launcher.guidepage;

import android.animation.ValueAnimator;

final class GuideEnableUsageAccessView$1 implements ValueAnimator.AnimatorUpdateListener {

    public GuideEnableUsageAccessView$1(GuideEnableUsageAccessView view, float fingerScrollDis) {
        this.view = view;
        this.fingerScrollDis = fingerScrollDis;
    }

    private final GuideEnableUsageAccessView view;
    private final float fingerScrollDis;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        GuideEnableUsageAccessView.getIvBackground(view).setTranslationY(value);
        // Values run from 0 toward a negative target, so the finger follows only the first part.
        // With a -70 px threshold, -50 moves it and -80 leaves it where it last stopped.
        if (value > fingerScrollDis) {
            GuideEnableUsageAccessView.getIvFinger(view).setTranslationY(value);
        }
    }
}
