package com.zenviren.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.zenviren.launcher.setting.fragment.CommonSecurityAndPrivacyPreferences;
import com.zenviren.launcher.setting.fragment.DesktopPreFragment;
import com.zenviren.launcher.setting.fragment.LauncherSettingFragment;
import com.zenviren.launcher.setting.pref.IconListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment top(SettingsActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(com.zenviren.launcher.R.id.setting_pref_fragment_container);
    }

    @Test
    public void theMainListOpensTheDesktopPageWhoseGridChoiceIsStored() {
        SettingsActivity activity = open();
        PreferenceFragment main = (PreferenceFragment) top(activity);
        assertTrue(main instanceof LauncherSettingFragment);
        Preference desktop = main.findPreference("pref_settings_desktop");
        assertNotNull(desktop);

        activity.onPreferenceStartFragment(main, desktop);
        DesktopPreFragment page = (DesktopPreFragment) top(activity);
        IconListPreference grid = (IconListPreference) page.findPreference("ui_desktop_grid_layout");
        grid.setValue("5x6");
        assertEquals("5x6", PreferenceManager.getDefaultSharedPreferences(activity).getString("ui_desktop_grid_layout", null));
    }

    @Test
    public void theSecurityEntryOpensTheSecurityPage() {
        SettingsActivity activity = open();
        PreferenceFragment main = (PreferenceFragment) top(activity);
        Preference security = main.findPreference("pref_common_security_and_privacy");
        security.getOnPreferenceClickListener().onPreferenceClick(security);
        assertTrue(top(activity) instanceof CommonSecurityAndPrivacyPreferences);
    }
}
