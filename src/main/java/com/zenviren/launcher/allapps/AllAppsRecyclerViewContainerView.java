/*
 * Hosts a ClickShadowView, sized to the all-apps icon size plus the shadow's extra size, which it
 * shows behind a pressed icon. setPressedIcon either places the shadow over the icon and fades it
 * in, or clears the shadow when given no icon or no bitmap.
 */
package com.zenviren.launcher.allapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.BubbleTextView.BubbleTextShadowHandler;
import com.zenviren.launcher.ClickShadowView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.FastBitmapDrawable;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

/**
 * Container for the all-apps list that shows a click shadow behind pressed icons.
 */
public class AllAppsRecyclerViewContainerView extends RelativeLayout implements BubbleTextShadowHandler {

    /**
     * Single shadow child created and added in the constructor and reused for every pressed icon.
     */
    private final ClickShadowView mTouchFeedbackView;

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void setPressedIcon(BubbleTextView icon, Bitmap background) {
        ClickShadowView mTouchFeedbackView = this.mTouchFeedbackView;
        // A null icon or null bitmap counts as a release: the bitmap is cleared and any running
        // fade is cancelled so a half-finished animation cannot keep raising the alpha.
        if ((icon == null) || (background == null)) {
            mTouchFeedbackView.setBitmap(null);
            mTouchFeedbackView.animate().cancel();
            return;
        }

        // Position and fade restart only when setBitmap returns true; a call that returns false
        // leaves the current placement and animation untouched.
        if (mTouchFeedbackView.setBitmap(background)) {
            mTouchFeedbackView.alignWithIconView(icon, (ViewGroup) icon.getParent(), null);

            mTouchFeedbackView.setAlpha(0f);
            mTouchFeedbackView.animate().alpha(1f).setDuration(2000).setInterpolator(FastBitmapDrawable.CLICK_FEEDBACK_INTERPOLATOR).start();
        }
    }

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Launcher launcher = Launcher.getLauncher(context);
        DeviceProfile mDeviceProfile = launcher.mDeviceProfile;

        mTouchFeedbackView = new ClickShadowView(context);
        // The child is square, for example an icon size of 48 px plus 8 px extra gives a 56 x 56
        // view.
        int allAppsIconSizePx = mDeviceProfile.allAppsIconSizePx + mTouchFeedbackView.getExtraSize();
        addView(mTouchFeedbackView, allAppsIconSizePx, allAppsIconSizePx);
    }
}
