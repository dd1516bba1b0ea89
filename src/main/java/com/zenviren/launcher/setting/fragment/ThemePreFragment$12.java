/*
 * Preference change listener whose owner type and behavior both follow the action code. Action 0
 * only decides whether a change is accepted. The other two actions store a picked colour int under
 * "pref_drawer_bg_color" through PrefsManager, using the activity of the owning fragment.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import app.core.PrefsManager;

/**
 * Action 0 expects a ThemePreFragment owner, action 1 a DesktopPreFragment, and other values a
 * ThemePreFragment$9. Any other owner type throws ClassCastException.
 */
final class ThemePreFragment$12 implements Preference.OnPreferenceChangeListener {
    public final int action;
    final Object owner;

    public ThemePreFragment$12(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch(this.action) {
            case 0:
                ThemePreFragment fragment = (ThemePreFragment)this.owner;
                // The new value is accepted only when both drawer grid and column preferences were
                // found, and returning false keeps the old value.
                return fragment.pref_drawer_grid != null && fragment.pref_drawer_column != null;
            case 1:
                Activity desktopActivity = ((DesktopPreFragment)this.owner).getActivity();
                // newValue is unboxed as an Integer colour, as reported by a colour picker
                // preference.
                int desktopColor = ((Integer)newValue).intValue();
                PrefsManager.getInstance(desktopActivity).putInt(desktopColor, PrefsManager.getPrefsName(desktopActivity), "pref_drawer_bg_color");
                return true;
            default:
                // This branch comes from ThemePreFragment$9 with action 1, which builds it with
                // action 2 and itself as owner, so the activity is reached through that listener's
                // DrawerPreFragment.
                Activity drawerActivity = ((DrawerPreFragment)((ThemePreFragment$9)this.owner).owner).getActivity();
                int drawerColor = ((Integer)newValue).intValue();
                PrefsManager.getInstance(drawerActivity).putInt(drawerColor, PrefsManager.getPrefsName(drawerActivity), "pref_drawer_bg_color");
                return true;
        }
    }

}
