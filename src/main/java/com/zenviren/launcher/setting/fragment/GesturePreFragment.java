package com.zenviren.launcher.setting.fragment;

import android.os.Bundle;

import com.zenviren.launcher.R;

/**
 * Desktop gesture settings: for each gesture (swipe, pinch, double tap, two-finger moves) the
 * action it starts, stored as LauncherUtils.startGestureAction's action number.
 */
public class GesturePreFragment extends SettingPreFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_preferences_gesture);
    }

    @Override
    public String getTitle() {
        return getString(R.string.item_ttl_gesture);
    }
}
