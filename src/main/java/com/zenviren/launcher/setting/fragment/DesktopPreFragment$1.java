/*
 * Opens one of two settings screens on a preference click, choosing by the type given at
 * construction. Type 0 treats the fragment as a DesktopPreFragment and opens SearchStyleActivity;
 * any other type treats it as a LauncherSettingFragment and opens NotificationBadgeActivity. Both
 * branches return false.
 */
package com.zenviren.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.zenviren.launcher.badge.badgesetting.NotificationBadgeActivity;
import com.zenviren.launcher.setting.SearchStyleActivity;

final class DesktopPreFragment$1 implements Preference.OnPreferenceClickListener {
    /**
     * Selects the branch in onPreferenceClick, and also decides which fragment class the stored
     * fragment is cast to.
     */
    public final int type;
    final SettingPreFragment fragment;

    public DesktopPreFragment$1(SettingPreFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingPreFragment fragment = this.fragment;
        switch (type) {
            case 0:
                try {
                    // If the type does not match the fragment passed in, the cast throws
                    // ClassCastException. This branch catches and prints that exception along with
                    // any failure to start the activity; the default branch has no such guard.
                    Context activity = ((DesktopPreFragment) fragment).getActivity();
                    activity.startActivity(new Intent(activity, SearchStyleActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            default:
                {
                    Context activity = ((LauncherSettingFragment) fragment).getActivity();
                    boolean onRequirePermission = NotificationBadgeActivity.onRequirePermission;
                    activity.startActivity(new Intent(activity, NotificationBadgeActivity.class));
                    return false;
                }
        }
    }
}
