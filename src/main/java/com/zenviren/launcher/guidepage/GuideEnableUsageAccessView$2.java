/*
 * Per-frame listener that applies a ValueAnimator's float value to the finger image of a
 * GuideEnableUsageAccessView, either as horizontal translation or as the same scale on both axes.
 */
package com.zenviren.launcher.guidepage;

import android.animation.ValueAnimator;

final class GuideEnableUsageAccessView$2 implements ValueAnimator.AnimatorUpdateListener {

    public GuideEnableUsageAccessView$2(GuideEnableUsageAccessView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    // 0 moves the finger horizontally, any other value scales it
    public final int mode;
    private final GuideEnableUsageAccessView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                // Used by fingerMoveAnim1, whose value runs from 0 to -40 dp, so the finger slides
                // left.
                float value = (float) animation.getAnimatedValue();
                GuideEnableUsageAccessView.getIvFinger(view).setTranslationX(value);
                break;
            }
            case 1: {
                // Used by fingerClickAnim2, running 0.9 to 1. Setting both axes from one value
                // keeps the finger's proportions.
                float value = (float) animation.getAnimatedValue();

                GuideEnableUsageAccessView.getIvFinger(view).setScaleX(value);
                GuideEnableUsageAccessView.getIvFinger(view).setScaleY(value);
                break;
            }
            default: {
                // Mode 2 lands here from fingerClickAnim3, shrinking the finger from 1 to 0.9 for
                // the second press.
                float value = (float) animation.getAnimatedValue();
                GuideEnableUsageAccessView.getIvFinger(view).setScaleX(value);
                GuideEnableUsageAccessView.getIvFinger(view).setScaleY(value);
                break;
            }
        }
    }
}
