/*
 * Start and end hooks shared by two guide views, selected by the mode passed in. The target is
 * cast to the view class that mode expects. For the hide-apps view it puts the finger back at rest
 * when the animator starts. For the usage-access view it resets the finger, background and toggle
 * images at the start of every run, restarts the run one second after it ends, and swaps the
 * toggle image at the ends of the two presses.
 */
package com.zenviren.launcher.guidepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.zenviren.launcher.R;

final class HideAppsGuideAnimView$3 extends AnimatorListenerAdapter {

    public HideAppsGuideAnimView$3(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // 0 serves HideAppsGuideAnimView, 1 to 3 serve GuideEnableUsageAccessView
    public final int mode;
    final ViewGroup target;

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1: {
                // Posting instead of starting at once leaves a 1000 ms pause between runs. The
                // posted task calls startAnim, which does nothing after destroy.
                GuideEnableUsageAccessView$11$1 task = new GuideEnableUsageAccessView$11$1(this);
                ((GuideEnableUsageAccessView) target).postDelayed(task, 1000);
                break;
            }
            case 2: {
                GuideEnableUsageAccessView.getIvForeground((GuideEnableUsageAccessView) target).setImageResource(R.mipmap.audio_guide_toggle2_off);
                break;
            }
            case 3: {
                GuideEnableUsageAccessView.getIvForeground((GuideEnableUsageAccessView) target).setImageResource(R.mipmap.audio_guide_toggle2_on);
                break;
            }
            default: {
                super.onAnimationEnd(animation);
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0: {
                // Runs when the animator starts, so the finger begins at its resting place with
                // full opacity.
                HideAppsGuideAnimView.getFinger((HideAppsGuideAnimView) target).setTranslationY(0);
                HideAppsGuideAnimView.getFinger((HideAppsGuideAnimView) target).setAlpha(1f);
                break;
            }
            case 1: {
                // Clears the translation and scale built up in the previous run, which the moves
                // and the accumulating leave step would otherwise carry into the next run.
                GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).setTranslationX(0);
                GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).setTranslationY(0);
                GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).setScaleY(1);
                GuideEnableUsageAccessView.getIvFinger((GuideEnableUsageAccessView) target).setScaleX(1);

                GuideEnableUsageAccessView.getIvBackground((GuideEnableUsageAccessView) target).setTranslationY(0);
                GuideEnableUsageAccessView.getIvBackground((GuideEnableUsageAccessView) target).setImageResource(R.mipmap.audio_guide_bg1);
                GuideEnableUsageAccessView.getIvForeground((GuideEnableUsageAccessView) target).setImageResource(R.mipmap.audio_guide_toggle2);
                break;
            }
            default: {
                super.onAnimationStart(animation);
                break;
            }
        }
    }
}
