/*
 * Change listener for the desktop colour list. Only "Auto" has an effect: it stores "Dark" as the
 * drawer background style, writes #DFffffff to "ui_drawer_color", and refreshes the drawer style
 * list. Every value is accepted.
 */
package com.zenviren.launcher.setting.fragment;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.core.PrefsManager;
import app.threading.BitmapUtils;

final class ThemePreFragment$4 implements Preference.OnPreferenceChangeListener {
    final ThemePreFragment owner;
    final Context context;

    public ThemePreFragment$4(ThemePreFragment fragment, Context context) {
        this.owner = fragment;
        this.context = context;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        String value = (String)newValue;
        switch(value) {
            case "Auto":
                PrefsManager.getInstance(this.context).putString(PrefsManager.getPrefsName(this.context), "pref_drawer_bg_color_style", "Dark");
                BitmapUtils.putInt(this.owner.getActivity(), "ui_drawer_color", Color.parseColor("#DFffffff"));
                if (this.owner.pref_drawer_bg_color_style != null) {
                    // The list value is reloaded from the default shared preferences, with "Dark"
                    // when the key is absent, and this is skipped when the drawer style list was
                    // not found.
                    this.owner.pref_drawer_bg_color_style.setValue(PreferenceManager.getDefaultSharedPreferences(this.context).getString("pref_drawer_bg_color_style", "Dark"));
                }
                break;
        }

        return true;
    }
}
