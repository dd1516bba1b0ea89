/*
 * Start and end hooks for single steps of two guide animations, picked by the mode given at
 * construction. For the usage-access view it swaps the background image when the first press
 * finishes. For the notification-access view it swaps the background, resets finger and background
 * before a run, and posts a follow-up task one second after the run ends. The target is cast to
 * the class its mode expects, so a mismatched pair throws ClassCastException.
 */
package com.zenviren.launcher.guidepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

import com.zenviren.launcher.R;

final class GuideEnableUsageAccessView$4 extends AnimatorListenerAdapter {

    public GuideEnableUsageAccessView$4(FrameLayout target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // 0 serves GuideEnableUsageAccessView, 1 and 2 serve GuideEnableNotificationAccessView
    public final int mode;
    final FrameLayout target;

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                // Fires after fingerClickAnim1, so the background changes at the moment the finger
                // has pressed down.
                GuideEnableUsageAccessView.getIvBackground((GuideEnableUsageAccessView) target).setImageResource(R.mipmap.audio_guide_bg2);
                break;
            }
            case 1: {
                GuideEnableNotificationAccessView.getIvBackground(((GuideEnableNotificationAccessView) target)).setBackgroundResource(R.mipmap.add_accessibility_service3);
                break;
            }
            default: {
                // Any mode other than 0 and 1 lands here and posts its task 1000 ms later on the
                // view's message queue.
                GuideEnableUsageAccessActivity$2 task = new GuideEnableUsageAccessActivity$2(this, 1);
                ((GuideEnableNotificationAccessView) target).postDelayed(task, 1000);
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 2: {
                GuideEnableNotificationAccessView view = (GuideEnableNotificationAccessView) target;
                // Clears offsets left by the previous run so each run starts from the same
                // position.
                GuideEnableNotificationAccessView.getIvFinger(view).setTranslationX(0);
                GuideEnableNotificationAccessView.getIvFinger(view).setTranslationY(0);
                GuideEnableNotificationAccessView.getIvBackground(view).setTranslationY(0);
                GuideEnableNotificationAccessView.getIvBackground(view).setBackgroundResource(R.mipmap.add_accessibility_service2);
                break;
            }
            default: {
                super.onAnimationStart(animation);
                break;
            }
        }
    }
}
