/*
 * Click listener shared by two preferences of the security and privacy page, with mode choosing
 * the action: 0 opens the hidden-apps screen and any other value starts choosing an unlock
 * pattern.
 */
package com.zenviren.launcher.setting.fragment;

import app.analytics.LauncherUtils;

import android.preference.Preference;
import android.text.TextUtils;

import com.zenviren.launcher.hideapp.HideAppsShowActivity;
import com.zenviren.launcher.locker.ChooseLockPattern;

final class CommonSecurityAndPrivacyPreferences$1 implements Preference.OnPreferenceClickListener {
    // 0: open hidden apps, otherwise: choose the unlock pattern
    public final int mode;
    final CommonSecurityAndPrivacyPreferences outer;

    public CommonSecurityAndPrivacyPreferences$1(CommonSecurityAndPrivacyPreferences preferences, int mode) {
        super();
        this.mode = mode;
        this.outer = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Mode 0 returns false after starting the activity, which leaves the click to the
        // preference's default handling. Any other mode returns true, which marks the click as
        // handled.
        switch(this.mode) {
            case 0: {
                HideAppsShowActivity.startActivity(true, this.outer.getActivity());
                return false;
            }
            default: {
                CommonSecurityAndPrivacyPreferences preferences = this.outer;
                TextUtils.isEmpty(LauncherUtils.getCommonChangeUnlockPattern(preferences.getContext()));
                ChooseLockPattern.startChooseLockActivity(preferences.mContext);
                return true;
            }
        }
    }
}
