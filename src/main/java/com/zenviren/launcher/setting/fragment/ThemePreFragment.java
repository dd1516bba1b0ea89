/*
 * Theme settings screen. onCreate inflates the preferences from XML, finds each one by key and
 * attaches a listener from the ThemePreFragment$ classes, with an action code picking that
 * listener's behavior. Those listeners read and write this fragment's package-private preference
 * fields, and they reach the private accent state through the static accessors. A content observer
 * on the auto-rotate system setting is registered in onCreate and unregistered in onDestroy.
 * setStat lets the rotation listener write the rotation settings.
 */
package com.zenviren.launcher.setting.fragment;

import app.analytics.LauncherUtils;
import app.threading.BitmapUtils;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.extra.preferencelib.preferences.SwitchCompatMDPreference;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.setting.dialog.AccentColorDialog;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;
import com.zenviren.launcher.setting.pref.FontListPreference;
import com.zenviren.launcher.setting.pref.IconListPreference;

public class ThemePreFragment extends SettingPreFragment {

    /**
     * Created on the first accent click by ThemePreFragment$7 and reused afterwards.
     */
    private AccentColorDialog dialog;
    /**
     * mDisplayNames, mValues and mColors are parallel arrays loaded in onCreate, where index i of
     * each describes one accent entry; they stay null when the accent preference is absent.
     */
    private String[] mDisplayNames;
    CheckBoxPreference darkIconsPref;
    CheckBoxPreference transparentBarPref;
    IconListPreference pref_drawer_bg_color_style;
    IconListPreference pref_drawer_column;
    IconListPreference pref_drawer_grid;
    Preference pref_accent_color;
    Preference pref_scan_font;
    IconListPreference pref_transition_effect;
    /**
     * Current accent value, read through LauncherUtils in onCreate and replaced by a pick in the
     * dialog.
     */
    private String mValue;
    private String[] mValues;
    private int[] mColors;
    FontListPreference pref_select_font;
    CheckBoxPreference rotationPref;
    /**
     * Built with a Handler on the constructing thread's looper, and set to null once it has been
     * unregistered.
     */
    private ContentObserver autoRotateObserver = new ThemePreFragment$16(new Handler());

    public static final int FONT_SCAN_MODE = 0;

    public ThemePreFragment() {
        super(0);
    }

    // Accessors used by the listener classes
    public static AccentColorDialog getDialog(ThemePreFragment fragment) {
        return fragment.dialog;
    }

    public static int[] getColors(ThemePreFragment fragment) {
        return fragment.mColors;
    }

    public static String[] getDisplayNames(ThemePreFragment fragment) {
        return fragment.mDisplayNames;
    }

    public static String getValue(ThemePreFragment fragment) {
        return fragment.mValue;
    }

    public static String[] getValues(ThemePreFragment fragment) {
        return fragment.mValues;
    }

    public static void setDialog(ThemePreFragment fragment, AccentColorDialog dialog) {
        fragment.dialog = dialog;
    }

    public static void setValue(ThemePreFragment fragment, String value) {
        fragment.mValue = value;
    }

    @Override public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before any findPreference call below, which would
        // otherwise return null.
        addPreferencesFromResource(R.xml.pref_theme);

        // The second argument (true) also reports changes to descendant URIs, and onDestroy undoes
        // this registration.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, autoRotateObserver);
        // The launcher's restart flag is reset to false each time this screen is created.
        Launcher.mNeedRestart = Boolean.FALSE;
        Context context = getContext();
        Preference icon_shape = findPreference("pref_icon_shape");
        if (icon_shape != null) {
            icon_shape.setOnPreferenceClickListener(new ThemePreFragment$1(this, 0));
        }
        //drawer bg color style
        pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
        if (pref_drawer_bg_color_style != null) {
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new ThemePreFragment$2(this, 0));
        }

        CheckBoxPreference pref_change_bg_color =
                (CheckBoxPreference) findPreference("pref_auto_change_background_color");
        if (pref_change_bg_color != null) {
            pref_change_bg_color.setOnPreferenceChangeListener(new ThemePreFragment$3(this, context));
        }
        //desktop color
        IconListPreference pref_desktop_color =
                (IconListPreference) findPreference("pref_desktop_color");
        if (pref_desktop_color != null) {
            pref_desktop_color.setOnPreferenceChangeListener(new ThemePreFragment$4(this, context));
        }
        transparentBarPref = (CheckBoxPreference) findPreference("pref_desktop_transparent_notification_bar");
        darkIconsPref = (CheckBoxPreference) findPreference("pref_desktop_dark_icons");
        // The transparent bar listener is attached only when both boxes exist, because it unchecks
        // darkIconsPref directly.
        if (transparentBarPref != null && darkIconsPref != null)
        {
            transparentBarPref.setOnPreferenceChangeListener(new ThemePreFragment$2(this, 2));
        }
        //icon theme
        Preference pref_icon_theme = findPreference("pref_icon_theme");
        if (pref_icon_theme != null) {
            pref_icon_theme.setOnPreferenceClickListener(new ThemePreFragment$1(this, 1));
        }

        //accent color
        pref_accent_color = findPreference("pref_accent_color");
        if (pref_accent_color != null) {
            mDisplayNames = getContext().getResources()
                                        .getStringArray(R.array.pref_accent_color_entries);
            mValues = getContext().getResources().getStringArray(R.array.pref_accent_color_values);
            mColors = getContext().getResources()
                                  .getIntArray(R.array.pref_accent_color_values_int);
            mValue = LauncherUtils.getPrefAccentColor(getContext());
            // The index stays 0 when the stored value matches no entry, so the first display name
            // is shown; for example, a value equal to mValues[2] selects mDisplayNames[2].
            int index = 0;
            for (int i = 0; i < mValues.length; i++) {
                if (TextUtils.equals(mValues[i], mValue)) {
                    index = i;
                    break;
                }
            }
            pref_accent_color.setSummary(mDisplayNames[index]);
            pref_accent_color.setOnPreferenceClickListener(new ThemePreFragment$7(this, 0));
        }
        //icon pack
        Preference pref_icon_packs = findPreference("pref_icon_packs");
        if (pref_icon_packs != null) {
            pref_icon_packs.setOnPreferenceClickListener(new ThemePreFragment$1(this, 2));
        }

        //drawer grid and column
        String value =
                BitmapUtils.getPrefDrawerStyle(getActivity());
        pref_drawer_grid = (IconListPreference) findPreference("ui_drawer_portrait_grid");
        if (pref_drawer_grid != null) {
            if (TextUtils.equals(value, getString(R.string.key_theme_drawer_vertical))) {
                pref_drawer_grid.setEnabled(true);
            } else {
                pref_drawer_grid.setEnabled(false);
                pref_drawer_grid.setSummary(R.string.pref_summary_set_drawer_mode_vertical);
            }
        }
        pref_drawer_column = (IconListPreference) findPreference("ui_vertical_drawer_column");
        if (pref_drawer_column != null) {
            if (TextUtils.equals(value, getString(R.string.key_theme_drawer_vertical))) {
                pref_drawer_column.setEnabled(false);
                pref_drawer_column.setSummary(R.string.pref_summary_set_drawer_mode_horizontal);
            } else {
                pref_drawer_column.setEnabled(true);
            }
        }
        // Later style changes re-run this switch through ThemePreFragment$9 with action 0.
        IconListPreference drawer_style = (IconListPreference) findPreference("ui_drawer_style");
        if (drawer_style != null)
            drawer_style.setOnPreferenceChangeListener(new ThemePreFragment$9(this, 0));

        //dock background
        Preference dock_bg = findPreference("pref_dock_bg");
        if (dock_bg != null) {
            dock_bg.setOnPreferenceClickListener(new ThemePreFragment$10(this, 0));
        }
        //search style
        Preference search_bar = findPreference("pref_search_bar_style");
        if (search_bar != null) {
            search_bar.setOnPreferenceClickListener(new ThemePreFragment$7(this, 1));
        }
        //transition
        pref_transition_effect = (IconListPreference) findPreference("pref_transition_effect");
        if (pref_transition_effect != null) {

            pref_transition_effect.setOnPreferenceChangeListener(new ThemePreFragment$12(this, 0));
            Activity activity = getActivity();
            if (activity instanceof SettingsActivity) {
                // Only a SettingsActivity host whose isCharge() returns false hands the transition
                // preference to replacePrimePreference; other hosts leave it as it is.
                if (!((SettingsActivity) activity).isCharge()) {
                    SettingsActivity.replacePrimePreference(
                            (SettingsActivity) activity, pref_transition_effect);
                }
            }
        }
        //font pick
        pref_scan_font = findPreference("pref_theme_scan_font");
        pref_select_font = (FontListPreference)
                findPreference("pref_theme_select_font");
        final SwitchCompatMDPreference pref_font_shadows = (SwitchCompatMDPreference) findPreference("pref_theme_enable_font_shadows");
        if (pref_scan_font != null) {
            String devString = getResources().getString(R.string.pref_theme_scan_font_desc, "launcher_love");
            pref_scan_font.setSummary(devString);
            pref_scan_font.setOnPreferenceClickListener(new ThemePreFragment$10(this, 1));
        }
        // ThemePreFragment$2 with action 1 reads rotationPref.isChecked, so it is attached only
        // once the box is found.
        rotationPref = (CheckBoxPreference)findPreference("pref_allowRotation");
        if (rotationPref != null) {
            rotationPref.setOnPreferenceChangeListener(new ThemePreFragment$2(this, 1));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering means a second onDestroy does not unregister
        // again.
        if(autoRotateObserver!= null)
        {
            getContext().getContentResolver().unregisterContentObserver(autoRotateObserver);
            autoRotateObserver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    // 1 turns auto rotation on, keeping the current rotation as the user rotation; anything else turns it off
    public final void setStat(int stat){
        if(stat == 1){
            // getRotation returns a Surface.ROTATION_ constant from 0 to 3, which USER_ROTATION
            // takes as is; it is written before auto-rotate is turned on.
            int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            android.provider.Settings.System.putInt(getContext().getContentResolver(), android.provider.Settings.System.USER_ROTATION, rotation);
        }
        // Writing Settings.System values needs the write-settings access, which ThemePreFragment$2
        // confirms with canWrite before calling.
        android.provider.Settings.System.putInt(stat == 1? getContext().getContentResolver():getContext().getContentResolver(),android.provider.Settings.System.ACCELEROMETER_ROTATION, stat == 1 ? 1 : 0);
    }
}
