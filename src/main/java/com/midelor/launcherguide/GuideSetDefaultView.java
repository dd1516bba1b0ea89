package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The animated part of the set-default guide: animatorSet shows the pointer picking this
 * launcher, and TaskRunnable type 14 replays it while repeatCount is above zero.
 */
public class GuideSetDefaultView extends FrameLayout {
    /** How many more times the animation is replayed. */
    public int repeatCount;
    /** The guide's animation; may be null. */
    public AnimatorSet animatorSet;

    public GuideSetDefaultView(Context context) {
        super(context);
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
