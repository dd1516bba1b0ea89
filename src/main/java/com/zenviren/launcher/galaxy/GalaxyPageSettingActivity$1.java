/*
 * Forwards checkbox changes to the settings activity, storing the new value only in its field;
 * nothing is saved until the OK click handler runs.
 */
package com.zenviren.launcher.galaxy;

import android.widget.CompoundButton;

final class GalaxyPageSettingActivity$1 implements CompoundButton.OnCheckedChangeListener{
    final GalaxyPageSettingActivity activity;

    public GalaxyPageSettingActivity$1(GalaxyPageSettingActivity galaxypagesettingactivity){
        activity = galaxypagesettingactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag){
        GalaxyPageSettingActivity.setShowAppName(activity, flag);
    }
}
