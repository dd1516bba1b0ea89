package com.midelor.launcherguide;

import com.zenviren.launcher.R;

/**
 * The hint shown over the system's home-app chooser: pick this launcher and tap "Always".
 */
public class GuideSetDefaultSelectorActivity extends GuideSetDefaultActivity {

    @Override
    protected int getTipResId() {
        return R.string.guide_set_default_selector_tip;
    }
}
