/*
 * Receives shove callbacks from the hide-apps guide's ShoveGestureDetector. When the fingers have
 * moved far enough up, it dismisses the guide and opens HideAppsShowActivity.
 */
package com.zenviren.launcher.guidepage;

import android.app.Activity;

import com.zenviren.launcher.gesture.ShoveGestureDetector;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;

import app.threading.BitmapUtils;

final class HideAppsGuideAnimView$ShoveListener extends BitmapUtils {

    public HideAppsGuideAnimView$ShoveListener(HideAppsGuideAnimView view) {
        this.view = view;
    }

    private final HideAppsGuideAnimView view;
    private float mPrePixels;

    @Override
    public final void onShoveBegin(ShoveGestureDetector detector) {
        // Stores the starting average Y so onShoveEnd can measure the total vertical travel.
        this.mPrePixels = detector.getPrevAverageY();
    }

    @Override
    public final void onShoveEnd(ShoveGestureDetector detector) {
        // Screen Y grows downward, so upward travel is negative. Going from 1200 to 900 gives
        // -300, which is past the -200 limit.
        float deltaPixels = detector.getCurrAverageY() - mPrePixels;
        // A two-finger swipe upwards opens the hidden apps
        if (deltaPixels < -200f) {
            HideAppsGuideAnimView.dismiss(view);
            HideAppsShowActivity.startActivity(false, (Activity) view.getContext());
        }
    }
}
