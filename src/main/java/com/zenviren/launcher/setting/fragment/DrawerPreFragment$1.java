/*
 * Shared preference change listener that dispatches on the type given at construction and casts
 * target to the class that type expects. Type 0 stores the folder preview shape. Type 1 holds back
 * a fingerprint option until a fingerprint is enrolled. Type 2 clears a dependent checkbox when
 * the option is turned off, and any other type copies the new boolean into an unread-message
 * holder.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Fragment;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;
import com.zenviren.launcher.util.FingerprintCore;

import app.threading.BitmapUtils;

import app.theme.util.BitmapLoader;

final class DrawerPreFragment$1 implements Preference.OnPreferenceChangeListener {
    public final int type;
    final Object target;

    public DrawerPreFragment$1(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (type) {
            case 0:
                {
                    // Circle and Square are written under pref_folder_preview. Any other value
                    // returns true before the write, so it is accepted without being stored.
                    CharSequence sequence = (CharSequence) newValue;
                    String s = "Circle";
                    boolean equals = TextUtils.equals("Circle", sequence);
                    Fragment fragment = (DrawerPreFragment) target;
                    if (!equals) {
                        s = "Square";
                        if (!TextUtils.equals("Square", sequence)) {
                            return true;
                        }
                    }
                    BitmapUtils.putString(fragment.getActivity(), "pref_folder_preview", s);
                    return true;
                }
            case 1:
                {
                    CommonSecurityAndPrivacyPreferences preferences = (CommonSecurityAndPrivacyPreferences) target;
                    FingerprintCore core = new FingerprintCore(preferences.getContext());
                    boolean accept;
                    // ask the user to enroll a fingerprint before enabling the option
                    if ((Boolean) newValue && core.isSupport() && !core.isHasEnrolledFingerprints()) {
                        new MaterialAlertDialogBuilder(preferences.getContext(),
                                BitmapLoader.getDialogTheme(preferences.getContext()))
                                .setMessage(2132017630)
                                .setPositiveButton(2132018206, new CommonSecurityAndPrivacyPreferences$6(preferences))
                                .setNegativeButton(2132017532, null).show();
                        accept = false;
                    } else {
                        accept = true;
                    }
                    return accept;
                }
            case 2:
                {
                    // A null target is allowed here. The checkbox is touched only when the option
                    // is turned off, and the change is always accepted.
                    TwoStatePreference checkBox = (CheckBoxPreference) target;
                    if (checkBox != null && !(Boolean) newValue) {
                        checkBox.setChecked(false);
                    }
                    return true;
                }
            default:
                {
                    // The new boolean is copied into the holder's check field, and the change is
                    // always accepted.
                    boolean booleanValue = (Boolean) newValue;
                    ((GmailUnreadPreFragment$UnreadMessage) target).check = booleanValue;
                    return true;
                }
        }
    }
}
