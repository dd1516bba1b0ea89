/*
 * Security and privacy settings page. onCreate loads the preference XML, looks up each preference
 * by key and attaches listeners from the companion $1 and $2 classes, each instance given a mode
 * that picks its behaviour. Those listeners reach back into this page through mContext,
 * getActivity and the static fingerprint accessor. For users who are not prime, the lock and
 * pattern preferences are also routed to the upgrade flow. onResume refreshes the preferences that
 * depend on whether an unlock pattern exists.
 */
package com.zenviren.launcher.setting.fragment;

import app.analytics.LauncherUtils;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;

import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;
import com.zenviren.launcher.util.Themes;

import app.threading.BitmapUtils;

public final class CommonSecurityAndPrivacyPreferences extends SettingPreFragment {
    private CheckBoxPreference pref_common_lock_hidden_app;
    private CheckBoxPreference pref_common_unlock_by_fingerprint;
    private Preference pref_common_change_unlock_pattern;

    public CommonSecurityAndPrivacyPreferences() {
        super(0);
    }

    /**
     * Static accessor that lets $2 reach the private fingerprint checkbox. It returns null before
     * onCreate or when the XML lacks that key.
     */
    public static CheckBoxPreference getUnlockByFingerprintPreference(CommonSecurityAndPrivacyPreferences preferences) {
        return preferences.pref_common_unlock_by_fingerprint;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.addPreferencesFromResource(2132213796);
        // Every lookup is null-checked, so a key missing from the XML simply leaves that
        // preference unwired.
        Preference preference = this.findPreference("pref_hide_app");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new CommonSecurityAndPrivacyPreferences$1(this, 0));
        }

        this.pref_common_lock_hidden_app = (CheckBoxPreference) this.findPreference("pref_common_lock_hidden_app");
        this.pref_common_unlock_by_fingerprint = (CheckBoxPreference) this.findPreference("pref_common_unlock_by_fingerprint");
        if (this.pref_common_lock_hidden_app != null) {
            this.pref_common_lock_hidden_app.setOnPreferenceChangeListener(new CommonSecurityAndPrivacyPreferences$2(this, 0));
        }

        if (this.pref_common_unlock_by_fingerprint != null) {
            // Fingerprint changes are handled by DrawerPreFragment$1 with mode 1, not by this
            // page's own listener classes.
            this.pref_common_unlock_by_fingerprint.setOnPreferenceChangeListener(new DrawerPreFragment$1(this, 1));
        }

        this.pref_common_change_unlock_pattern = this.findPreference("pref_common_change_unlock_pattern");
        if (this.pref_common_change_unlock_pattern != null) {
            this.pref_common_change_unlock_pattern.setOnPreferenceClickListener(new CommonSecurityAndPrivacyPreferences$1(this, 1));
        }

        CheckBoxPreference show_hide_apps_from_gesture = (CheckBoxPreference) this.findPreference("pref_show_hide_apps_from_gesture");
        if (show_hide_apps_from_gesture != null) {
            // The box is checked only when the stored gesture value equals 1. The $2 mode 1
            // listener writes "1" or "0" on each change.
            show_hide_apps_from_gesture.setChecked(BitmapUtils.getGestureTwoFingersUp(this.mContext) == Integer.parseInt("1"));
            show_hide_apps_from_gesture.setOnPreferenceChangeListener(new CommonSecurityAndPrivacyPreferences$2(this, 1));
        }

        // Locked features open the upgrade flow for non-prime users
        Activity activity = this.getActivity();
        if (activity != null && !Themes.isPrimeUser(activity)) {
            if (this.pref_common_lock_hidden_app != null) {
                SettingsActivity.setupPrimePreferenceClick(activity, this.pref_common_lock_hidden_app);
            }

            if (this.pref_common_change_unlock_pattern != null) {
                SettingsActivity.setupPrimePreferenceClick(activity, this.pref_common_change_unlock_pattern);
            }
        }
    }

    @Override
    public final String getTitle() {
        return this.getResources().getString(2132018342);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.pref_common_lock_hidden_app = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is rechecked on every resume, so returning from the pattern chooser updates the
        // page. With no saved pattern, the pattern preference gets the first title and fingerprint
        // unlock is disabled. Once a pattern exists, it gets the second title and fingerprint
        // unlock is enabled.
        String unlockPattern = LauncherUtils.getCommonChangeUnlockPattern(this.getContext());
        if (this.pref_common_change_unlock_pattern != null) {
            this.pref_common_change_unlock_pattern.setTitle(TextUtils.isEmpty(unlockPattern) ? 2132018344 : 2132018338);
        }

        if (this.pref_common_unlock_by_fingerprint != null) {
            this.pref_common_unlock_by_fingerprint.setEnabled(!TextUtils.isEmpty(unlockPattern));
        }
    }

    public CommonSecurityAndPrivacyPreferences(int unused) {
        super(0);
    }
}
