/*
 * Change listener shared by two checkboxes of the security and privacy page, with mode choosing
 * the action. Mode 0 keeps the fingerprint option in line with hidden-app locking, and any other
 * mode stores the two-finger-up gesture setting. Both branches return true, so the checkbox always
 * accepts the new value.
 */
package com.zenviren.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;

import app.core.PrefsManager;

final class CommonSecurityAndPrivacyPreferences$2 implements Preference.OnPreferenceChangeListener {
    // 0: lock hidden apps toggle, otherwise: two-finger-up gesture toggle
    public final int mode;
    final CommonSecurityAndPrivacyPreferences outer;

    public CommonSecurityAndPrivacyPreferences$2(CommonSecurityAndPrivacyPreferences preferences, int mode) {
        super();
        this.mode = mode;
        this.outer = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PrefsManager prefsManager;
        String prefsName;
        String value;
        switch(this.mode) {
            case 0: {
                // Turning hidden-app locking off also unchecks fingerprint unlock, which is
                // reached through the page's static accessor because the field is private. Turning
                // it on changes nothing else.
                if(!((Boolean)newValue).booleanValue()) {
                    if(CommonSecurityAndPrivacyPreferences.getUnlockByFingerprintPreference(this.outer) != null) {
                        CommonSecurityAndPrivacyPreferences.getUnlockByFingerprintPreference(this.outer).setChecked(false);
                    }
                }

                return true;
            }
            default: {
                BasePreferenceFragment fragment = this.outer;
                if(((Boolean)newValue).booleanValue()) {
                    Context context = fragment.mContext;
                    prefsManager = PrefsManager.getInstance(context);
                    prefsName = PrefsManager.getPrefsName(context);
                    value = "1";
                }
                else {
                    Context context = fragment.mContext;
                    prefsManager = PrefsManager.getInstance(context);
                    prefsName = PrefsManager.getPrefsName(context);
                    value = "0";
                }

                // The boolean is stored as the string "1" or "0" under this key, in the prefs file
                // named for the context. For example, unchecking the box writes "0".
                prefsManager.putString(prefsName, "pref_gesture_two_fingers_up", value);
                return true;
            }
        }
    }
}
