/*
 * Builds the drawer settings screen from launcher_preferences_drawer. onCreate attaches a folder
 * preview listener that stores Circle or Square and hands drawer background style changes to a
 * ThemePreFragment listener. It also routes the recent apps option through the prime click setup.
 * onResume then refreshes the background style summary.
 */
package com.zenviren.launcher.setting.fragment;

import app.analytics.LauncherUtils;
import app.threading.BitmapUtils;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.extra.preferencelib.preferences.SummaryListMDPreference;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;

public final class DrawerPreFragment extends SettingPreFragment {
    /**
     * Kept as a field so that onResume can refresh its summary after onCreate has looked it up.
     */
    SummaryListMDPreference pref_drawer_bg_color_style;
    private CheckBoxPreference pref_enable_recent_apps_section;

    public DrawerPreFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_preferences_drawer);

        SummaryListMDPreference pref_folder_preview = (SummaryListMDPreference) findPreference("pref_folder_preview");
        if (pref_folder_preview != null) {
            pref_folder_preview.setOnPreferenceChangeListener((preference, newValue) -> {
                // Only Circle and Square are stored; any other value is accepted without a write.
                if(TextUtils.equals("Circle", (CharSequence) newValue)){
                    BitmapUtils.putString(getActivity(),"pref_folder_preview", "Circle");
                }else if(TextUtils.equals("Square", (CharSequence) newValue)){
                    BitmapUtils.putString(getActivity(),"pref_folder_preview", "Square");
                } return true;
            });
        }

        pref_drawer_bg_color_style =
                (SummaryListMDPreference) findPreference("pref_drawer_bg_color_style");
        if (pref_drawer_bg_color_style != null) {
            LauncherUtils.getDrawerBgColor(getActivity());
            // Style changes are delegated to a ThemePreFragment listener built with this fragment
            // and type 1.
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(
                    new ThemePreFragment$9(this, 1));
        }

        // Setup card for premium
        pref_enable_recent_apps_section = (CheckBoxPreference) findPreference(
                "pref_enable_recent_apps_section");
        // The recent apps option is handed to SettingsActivity's prime click setup only when it
        // exists on this screen.
        if (pref_enable_recent_apps_section != null)
            SettingsActivity.setupPrimePreferenceClick(getContext(),pref_enable_recent_apps_section);
    }

    @Override
    public final void onResume() {
        super.onResume();
        //app Drawer background color theme
        if (pref_drawer_bg_color_style != null) {
            // This runs on every resume, so the summary matches the style stored in the default
            // shared preferences. It shows Dark when nothing is stored.
            pref_drawer_bg_color_style.setValueSummary(
                    PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getContext())
                            .getString("pref_drawer_bg_color_style", "Dark"));
        }
    }

    public DrawerPreFragment(int type) {
        super(0);
    }
}
