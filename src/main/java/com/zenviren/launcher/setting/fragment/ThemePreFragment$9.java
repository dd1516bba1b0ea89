/*
 * Change listener whose action code selects both the owner type and the setting handled. Action 0,
 * owned by ThemePreFragment, switches which of drawer grid and column is editable. Action 1, owned
 * by DrawerPreFragment, maps a background style to "ui_drawer_color" or opens a picker. Action 2,
 * owned by LauncherSettingFragment, drives the default launcher switch. Any other action, owned by
 * ThemePreFragment$2, saves the colour picked in that listener's dialog. An owner of any other
 * type fails the cast.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.zenviren.launcher.setting.SettingsActivity;

import app.core.PrefsManager;
import app.threading.BitmapUtils;

final class ThemePreFragment$9 implements Preference.OnPreferenceChangeListener {
    public final int action;
    final Object owner;

    public ThemePreFragment$9(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch(this.action) {
            case 0:
                ThemePreFragment fragment = (ThemePreFragment)this.owner;
                boolean handled = false;
                if (fragment.pref_drawer_grid != null && fragment.pref_drawer_column != null) {
                    // A value equal to the string resource enables the grid and disables the
                    // column, and any other value does the reverse; each side's summary resource
                    // is changed to match its state.
                    if (TextUtils.equals((String)newValue, fragment.getString(2132017580))) {
                        fragment.pref_drawer_grid.setEnabled(true);
                        fragment.pref_drawer_grid.setSummary(2132018431);
                        fragment.pref_drawer_column.setEnabled(false);
                        fragment.pref_drawer_column.setSummary(2132018213);
                    } else {
                        fragment.pref_drawer_column.setEnabled(true);
                        fragment.pref_drawer_column.setSummary(2132018431);
                        fragment.pref_drawer_grid.setEnabled(false);
                        fragment.pref_drawer_grid.setSummary(2132018212);
                    }

                    handled = true;
                }

                // If either preference is missing the change is rejected, so the style list keeps
                // its old value.
                return handled;
            case 1:
                Activity activity;
                int color;
                CharSequence style = (CharSequence)newValue;
                // "Light" stores #DF000000, and "Dark", "Transparent" and "Blur wallpaper" store
                // #DFffffff. "Black" is not among them, so it reaches the picker branch.
                if (TextUtils.equals("Light", style)) {
                    activity = ((DrawerPreFragment)this.owner).getActivity();
                    color = Color.parseColor("#DF000000");
                    BitmapUtils.putInt(activity, "ui_drawer_color", color);
                } else if (!TextUtils.equals("Dark", style) && !TextUtils.equals("Transparent", style) && !TextUtils.equals("Blur wallpaper", style)) {
                    // The picker opens on the stored "pref_drawer_bg_color", or black if none;
                    // ThemePreFragment$12 with action 2 and this listener as owner saves the
                    // result.
                    ColorPickerPreference colorPref = new ColorPickerPreference(((DrawerPreFragment)this.owner).getActivity());
                    colorPref.setKey("pref_drawer_bg_color");
                    colorPref.alphaSliderEnabled = true;
                    colorPref.hexValueEnabled = true;
                    int selectedColor = PreferenceManager.getDefaultSharedPreferences(((DrawerPreFragment) ThemePreFragment$9.this.owner).getActivity()).getInt("pref_drawer_bg_color", Color.BLACK);
                    colorPref.setColor(selectedColor);
                    colorPref.showPickerDialog();
                    colorPref.setOnPreferenceChangeListener(new ThemePreFragment$12(this, 2));
                    return true;
                } else {
                    activity = ((DrawerPreFragment)this.owner).getActivity();
                    color = Color.parseColor("#DFffffff");
                    BitmapUtils.putInt(activity, "ui_drawer_color", color);
                }

                return true;
            case 2:
                LauncherSettingFragment fragent=(LauncherSettingFragment)this.owner;
                // The summary is refreshed before anything else, and again after a switch to on.
                LauncherSettingFragment.requestUpdateDefaultLauncherSummary(fragent);
                // makeDefaultLauncherPre runs only when the requested state differs from the
                // switch's checked state; only the turn-on path also marks the button as clicked.
                if ((Boolean)newValue) {
                    if (!LauncherSettingFragment.getPrefSetDefaultLauncher(fragent).isChecked()) {
                        SettingsActivity.makeDefaultLauncherPre(fragent.getActivity());
                        LauncherSettingFragment.requestUpdateDefaultLauncherSummary(fragent);
                        LauncherSettingFragment.markClickSetDefaultDesktopButton(fragent);
                    }
                } else if (LauncherSettingFragment.getPrefSetDefaultLauncher(fragent).isChecked()) {
                    SettingsActivity.makeDefaultLauncherPre(fragent.getActivity());
                }

                return true;
            default:
                // The activity is reached through the ThemePreFragment$2 listener's fragment, and
                // newValue is the picked colour as a boxed Integer.
                Activity themeActivity = ((ThemePreFragment$2)this.owner).owner.getActivity();
                int pickedColor = ((Integer)newValue).intValue();
                PrefsManager.getInstance(themeActivity).putInt(pickedColor, PrefsManager.getPrefsName(themeActivity), "pref_drawer_bg_color");
                return true;
        }
    }
}
