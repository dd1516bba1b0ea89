/*
 * Click listener shared by three ThemePreFragment preferences, with the action code fixed at
 * construction choosing the target: 0 opens the icon shape settings screen, 1 opens the store tab
 * host on its "THEME" tab, and any other code opens its "MINE" tab with 1 as the last argument.
 */
package com.zenviren.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.zenviren.launcher.iconshape.IconShapeSettingActivity;

final class ThemePreFragment$1 implements Preference.OnPreferenceClickListener {
    public final int action;
    final ThemePreFragment owner;

    public ThemePreFragment$1(ThemePreFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ThemePreFragment fragment = this.owner;
        switch(this.action) {
            case 0: {
                Context activity = fragment.getActivity();
                Intent intent = new Intent(activity, IconShapeSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Returning false leaves the click unhandled for the preference's default
                // processing, while both store cases return true to mark the click as consumed.
                return false;
            }
            case 1:
                KKStoreTabHostActivity.launchTab(fragment.getActivity(), "THEME", -1);
                return true;
            default:
                KKStoreTabHostActivity.launchTab(fragment.getActivity(), "MINE", 1);
                return true;
        }
    }
}
