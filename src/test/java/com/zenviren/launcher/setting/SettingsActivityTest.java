package com.zenviren.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.allapps.AllAppsContainerView;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;
import com.zenviren.launcher.util.Themes;
import com.zenviren.launcher.setting.fragment.CommonSecurityAndPrivacyPreferences;
import com.zenviren.launcher.setting.fragment.DesktopPreFragment;
import com.zenviren.launcher.setting.fragment.LauncherSettingFragment;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;
import com.zenviren.launcher.setting.pref.IconListPreference;
import com.midelor.launcherguide.GuideSetDefaultSelectorActivity;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** PrefsManager keeps the application of the first test that used it; each test has its own. */
    @Before
    public void forgetEarlierApplication() {
        PrefsManager.instance = null;
    }

    private static Fragment top(SettingsActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(com.zenviren.launcher.R.id.setting_pref_fragment_container);
    }

    /** Waits for PrefsManager's writes, which its worker thread commits. */
    private static void flushPrefs() {
        shadowOf(((Handler) PrefsManager.instance.handler).getLooper()).idle();
    }

    /** Taps the home screen's "Pie setting" shortcut (as Launcher$56 makes it) and opens what it starts. */
    private static SettingsActivity openFromHome(Launcher launcher) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Pie setting";
        info.intent = Themes.getIntentURI(launcher.getPackageName(), "shortcut_launcher_setting");
        launcher.createShortcut(info).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), launcher.getPackageManager()
                .resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page that the main list's entry key opens. */
    private static PreferenceFragment openPage(SettingsActivity activity, String key) {
        PreferenceFragment main = (PreferenceFragment) top(activity);
        assertTrue(main instanceof LauncherSettingFragment);
        activity.onPreferenceStartFragment(main, main.findPreference(key));
        return (PreferenceFragment) top(activity);
    }

    @Test
    public void theHomeSettingShortcutOpensTheMainListAndTheChosenDesktopGridShowsAtHome() {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        SettingsActivity activity = openFromHome(launcher);
        home.pause().stop();
        DesktopPreFragment page = (DesktopPreFragment) openPage(activity, "pref_settings_desktop");
        ((IconListPreference) page.findPreference("ui_desktop_grid_layout")).setValue("5x6");
        activity.finish();

        home.restart().resume();
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        assertEquals(5, first.getCountX());
        assertEquals(6, first.getCountY());
    }

    @Test
    public void theChosenHorizontalDrawerStyleIsTheDrawers() {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        SettingsActivity activity = openFromHome(launcher);
        home.pause().stop();
        PreferenceFragment page = openPage(activity, "pref_settings_desktop");
        IconListPreference style = (IconListPreference) page.findPreference("ui_drawer_style");
        assertEquals("vertical", style.getValue());
        style.setValue("horizontal");
        activity.finish();

        home.restart().resume();
        // The next start of the home screen makes its drawer in the chosen style.
        Robolectric.buildActivity(Launcher.class).setup();
        assertTrue(AllAppsContainerView.mIsHorizontalDrawer);
    }

    @Test
    public void thePickedAccentColourIsStoredAndBecomesTheThemeColour() {
        SettingsActivity activity = openFromHome(Robolectric.buildActivity(Launcher.class).setup().get());
        PreferenceFragment page = openPage(activity, "pref_settings_theme");
        Preference accent = page.findPreference("pref_accent_color");
        accent.getOnPreferenceClickListener().onPreferenceClick(accent);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        flushPrefs();

        assertEquals("Pref accent color entries 3", accent.getSummary());
        assertEquals(Color.parseColor("#FFD8A161"), LauncherUtils.getThemeColor());
        assertEquals("#FFD8A161", LauncherUtils.getPrefAccentColor(activity));
    }

    @Test
    public void theDesktopIconLayoutSizeAndHiddenLabelsShowAtHome() {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        SettingsActivity activity = openFromHome(launcher);
        home.pause().stop();
        PreferenceFragment main = (PreferenceFragment) top(activity);
        Intent layoutIntent = main.findPreference("pref_settings_icon_layout_desktop").getIntent();
        IconLayoutActivity layout = Robolectric.buildActivity(IconLayoutActivity.class, layoutIntent).setup().get();
        ((SeekBar) layout.findViewById(R.id.icon_size_seek)).setProgress(0);
        layout.findViewById(R.id.label_visible_switch).performClick();
        layout.finish();
        flushPrefs();

        home.restart().resume();
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        BubbleTextView icon = (BubbleTextView) first.getChildAt(0, 0);
        assertEquals((int) (icon.getIconSize() * 0.8f), icon.getCompoundDrawables()[1].getBounds().width());
        assertEquals(0, icon.getCurrentTextColor() >>> 24);
    }

    @Test
    public void theDefaultLauncherRowOpensTheHomeChoiceWithItsGuide() {
        // Another home app is installed, so this one is not the default yet.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        homeFilter.setPriority(1);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, homeFilter);
        assertFalse(SettingsActivity.isDefaultLauncher(app, true));

        SettingsActivity activity = openFromHome(Robolectric.buildActivity(Launcher.class).setup().get());
        PreferenceFragment main = (PreferenceFragment) top(activity);
        CheckBoxPreference row = (CheckBoxPreference) main.findPreference("pref_set_default_launcher");
        assertFalse(row.isChecked());
        row.getOnPreferenceChangeListener().onPreferenceChange(row, true);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(GuideSetDefaultSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSecurityPageOpensHiddenAppsAndGatesThePatternBehindPrime() {
        SettingsActivity activity = openFromHome(Robolectric.buildActivity(Launcher.class).setup().get());
        PreferenceFragment main = (PreferenceFragment) top(activity);
        Preference security = main.findPreference("pref_common_security_and_privacy");
        security.getOnPreferenceClickListener().onPreferenceClick(security);
        PreferenceFragment page = (PreferenceFragment) top(activity);
        assertTrue(page instanceof CommonSecurityAndPrivacyPreferences);

        Preference hideApps = page.findPreference("pref_hide_app");
        hideApps.getOnPreferenceClickListener().onPreferenceClick(hideApps);
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A user who has not bought prime gets the prime prompt instead of the lock pattern.
        Preference pattern = page.findPreference("pref_common_change_unlock_pattern");
        shadowOf(activity).clearNextStartedActivities();
        pattern.getOnPreferenceClickListener().onPreferenceClick(pattern);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
