package com.midelor.launcherguide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zenviren.launcher.R;
import android.animation.Animator;
import android.view.View;

/**
 * A hint shown over the system's default-apps settings: tells the user to pick this launcher as
 * the home app. A tap closes it, uncovering the settings page below.
 */
public class GuideSetDefaultActivity extends Activity {

    /** The hint text; subclasses show their own. */
    protected int getTipResId() {
        return R.string.guide_set_default_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(18);
        tip.setBackgroundColor(0xcc000000);
        tip.setText(getTipResId());
        tip.setOnClickListener(v -> finish());
        setContentView(tip);
    }

    /**
     * The animated guide (TaskRunnable type 14 starts it): the container fades in with
     * enterAnimator, pointerAnimator moves the pointer, and guideView replays its own animation.
     * Null while the plain text hint is shown.
     */
    public View guideContainer;
    public Animator enterAnimator;
    public Animator pointerAnimator;
    public GuideSetDefaultView guideView;
}
