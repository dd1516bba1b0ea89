/*
 * Shows the notification-access hint through the base guide activity and pulses the content's
 * first child, scaling it between 1 and 1.05 and back every 600 ms, until the activity is
 * destroyed. Static getters expose the animator and the pulsed view.
 */
package com.zenviren.launcher.guidepage;

import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.zenviren.launcher.R;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * The hint shown over the system's notification-access settings: allow this launcher access, so
 * that it can show notification badges.
 */
public class GuideEnableNotificationAccessActivity extends GuideSetDefaultActivity {

    @Override
    protected int getTipResId() {
        return R.string.guide_enable_notification_access_tip;
    }

    /** Pulses the hint so that it draws the eye. */
    private ValueAnimator mScaleAnimator;
    private View mAnimatedView;

    public static ValueAnimator getScaleAnimator(GuideEnableNotificationAccessActivity activity) {
        return activity.mScaleAnimator;
    }

    public static View getAnimatedView(GuideEnableNotificationAccessActivity activity) {
        return activity.mAnimatedView;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, after onCreate has set the content, so the content frame's first
        // child exists here.
        mAnimatedView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mScaleAnimator = ValueAnimator.ofFloat(1f, 1.05f);
        mScaleAnimator.setDuration(600);
        mScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mScaleAnimator.addUpdateListener(new GuideEnableUsageAccessView$7(this, 2));
        mScaleAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // The animator repeats without end, so it must be cancelled here or it keeps running past
        // the activity.
        mScaleAnimator.cancel();
        super.onDestroy();
    }
}
