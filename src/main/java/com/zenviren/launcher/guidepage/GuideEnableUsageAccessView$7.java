/*
 * Per-frame listener shared by the usage-access guide view and the notification-access activity,
 * with the mode picking which properties the animated value drives. The target is cast to the
 * class its mode expects.
 */
package com.zenviren.launcher.guidepage;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

final class GuideEnableUsageAccessView$7 implements ValueAnimator.AnimatorUpdateListener {

    public GuideEnableUsageAccessView$7(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // 0 and 1 serve GuideEnableUsageAccessView, any other value GuideEnableNotificationAccessActivity
    public final int mode;
    private final KeyEvent.Callback target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                float value = (float) animation.getAnimatedValue();
                // Used by fingerMoveAnim2, whose value runs from -40 dp to 14 dp, so the finger's
                // X moves from left of its start to right of it.
                GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).setTranslationX(value);
                break;
            }
            case 1: {
                // Adds each frame's value to the current translation instead of setting it, so the
                // offset accumulates. Values 10 then 30 leave the finger 40 px further right and
                // down.
                float origX = GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).getTranslationX();
                float origY = GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).getTranslationY();
                float value = (float) animation.getAnimatedValue();
                GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).setTranslationX(origX + value);
                GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).setTranslationY(origY + value);
                break;
            }
            default: {
                // Reads the activity's own scale animator rather than the animation passed in, and
                // applies that value to both axes.
                float value = (float) GuideEnableNotificationAccessActivity.getScaleAnimator((GuideEnableNotificationAccessActivity) target).getAnimatedValue();
                GuideEnableNotificationAccessActivity.getAnimatedView((GuideEnableNotificationAccessActivity) target).setScaleX(value);
                GuideEnableNotificationAccessActivity.getAnimatedView((GuideEnableNotificationAccessActivity) target).setScaleY(value);
                break;
            }
        }
    }
}
