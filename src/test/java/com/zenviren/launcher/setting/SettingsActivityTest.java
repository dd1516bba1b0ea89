/*
 * Robolectric tests that drive the settings screens as a user would and check that each choice
 * reaches stored preferences, the home screen or the app drawer. Every test opens SettingsActivity
 * through the home screen's settings shortcut with openFromHome; several then pause and stop the
 * Launcher, change a setting, and restart and resume it so that it re-reads what was stored.
 * PrefsManager commits writes on its worker thread's looper, so flushPrefs idles that looper,
 * while the main looper is idled separately. Pixel checks run in native graphics mode and use
 * render, iconOf and allViews; prime-gated features are unlocked through buyPrime, and the store
 * is reset after each test.
 */
package com.zenviren.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.setting.dock.DockBgSettingActivity;
import com.zenviren.launcher.setting.dock.DockShapeDrawable;
import android.graphics.drawable.Drawable;
import com.zenviren.launcher.iconshape.IconShapeSettingActivity;
import com.zenviren.launcher.badge.NotificationBadgeListenerService;
import com.zenviren.launcher.badge.badgesetting.BadgeSettingActivity;
import com.zenviren.launcher.badge.badgesetting.NotificationBadgeActivity;
import com.zenviren.launcher.billing.TestPurchases;
import com.zenviren.launcher.prime.PrimeActivity;
import app.threading.BitmapUtils;
import org.junit.After;
import org.robolectric.annotation.GraphicsMode;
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
        ToolboxTest.firstRunDone();
    }

    private static Fragment top(SettingsActivity activity) {
        // Pending transactions are run first, so that a page just pushed by
        // onPreferenceStartFragment or a click is the one found in the container.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(com.zenviren.launcher.R.id.setting_pref_fragment_container);
    }

    /** Waits for PrefsManager's writes, which its worker thread commits. */
    private static void flushPrefs() {
        // Only tasks queued on the worker looper run here; anything posted to the main looper
        // still needs its own idle.
        shadowOf(((Handler) PrefsManager.instance.handler).getLooper()).idle();
    }

    /** Taps the home screen's "Pie setting" shortcut (as Launcher$56 makes it) and opens what it starts. */
    private static SettingsActivity openFromHome(Launcher launcher) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Pie setting";
        // The shortcut's intent is built from the launcher's package and the
        // "shortcut_launcher_setting" name, the same pair the home screen's shortcut uses.
        info.intent = Themes.getIntentURI(launcher.getPackageName(), "shortcut_launcher_setting");
        launcher.createShortcut(info).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The started intent is resolved through the package manager rather than read for a
        // component, so the check passes however the intent names its target.
        assertEquals(SettingsActivity.class.getName(), launcher.getPackageManager()
                .resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // Idling lets any work the settings screen posts during setup run before the test
        // continues.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page that the main list's entry key opens. */
    private static PreferenceFragment openPage(SettingsActivity activity, String key) {
        PreferenceFragment main = (PreferenceFragment) top(activity);
        // Pages can only be opened from the main list, so this fails if another page is already on
        // top.
        assertTrue(main instanceof LauncherSettingFragment);
        // Calls the activity's fragment-start callback directly with the row for key, as tapping a
        // row with a fragment does.
        activity.onPreferenceStartFragment(main, main.findPreference(key));
        return (PreferenceFragment) top(activity);
    }

    @Test
    public void theHomeSettingShortcutOpensTheMainListAndTheChosenDesktopGridShowsAtHome() {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        SettingsActivity activity = openFromHome(launcher);
        // Pausing and stopping home here and restarting it later is what makes it re-read the
        // stored grid.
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
        // With nothing stored, the drawer style is vertical.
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
        // None stored: the default is the first colour offered.
        assertEquals("Purple", accent.getSummary());
        // Calls the row's click listener directly; the colour dialog it opens is posted, hence the
        // idle.
        accent.getOnPreferenceClickListener().onPreferenceClick(accent);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // The grid must be measured and laid out before view holders exist for
        // findViewHolderForAdapterPosition.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Position 2 is the third colour offered, "Orange", as the summary asserted below shows.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        // The colour is stored through PrefsManager, so its worker looper is idled before the
        // summary and the stored value are read.
        flushPrefs();

        assertEquals("Orange", accent.getSummary());
        assertEquals(Color.parseColor("#FFD8A161"), LauncherUtils.getThemeColor());
        // The stored value is the colour's hex string, and getThemeColor returns the same colour
        // as an int.
        assertEquals("#FFD8A161", LauncherUtils.getPrefAccentColor(activity));
    }

    @Test
    public void theIconLayoutSizeAndHiddenLabelsShowAtHomeAndInTheDrawer() {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        SettingsActivity activity = openFromHome(launcher);
        home.pause().stop();
        PreferenceFragment main = (PreferenceFragment) top(activity);
        Intent layoutIntent = main.findPreference("pref_settings_icon_layout_desktop").getIntent();
        IconLayoutActivity layout = Robolectric.buildActivity(IconLayoutActivity.class, layoutIntent).setup().get();
        ((SeekBar) layout.findViewById(R.id.icon_size_seek)).setProgress(0);
        // One tap on the switch turns the labels off.
        layout.findViewById(R.id.label_visible_switch).performClick();
        layout.finish();
        // The layout screen's writes go through PrefsManager, so they are flushed before the home
        // screen re-reads them.
        flushPrefs();

        home.restart().resume();
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        BubbleTextView icon = (BubbleTextView) first.getChildAt(0, 0);
        assertEquals((int) (icon.getIconSize() * 0.8f), icon.getCompoundDrawables()[1].getBounds().width());
        // Shifting the colour right by 24 keeps only its alpha byte, so 0 means the label is drawn
        // fully transparent.
        assertEquals(0, icon.getCurrentTextColor() >>> 24);

        // The drawer's page of the icon layout: its icons, in the list and in the horizontal pages, take it.
        home.pause().stop();
        // The drawer has its own icon-layout row and intent, separate from the desktop's.
        layout = Robolectric.buildActivity(IconLayoutActivity.class,
                main.findPreference("pref_settings_icon_layout_drawer").getIntent()).setup().get();
        ((SeekBar) layout.findViewById(R.id.icon_size_seek)).setProgress(0);
        layout.findViewById(R.id.label_visible_switch).performClick();
        layout.finish();
        flushPrefs();
        home.restart().resume();
        for (String style : new String[] {"vertical", "horizontal"}) {
            // The drawer style is written straight to storage, and pausing then resuming home
            // makes it take the new style before the drawer is shown.
            BitmapUtils.putString(launcher, "ui_drawer_style", style);
            home.pause().resume();
            launcher.showAppsView(false);
            ShadowLooper.idleMainLooper();
            // The first BubbleTextView in the drawer's view tree that is on screen stands for all
            // of its icons.
            BubbleTextView app = (BubbleTextView) allViews(launcher.getAppsView()).stream()
                    .filter(v -> v instanceof BubbleTextView && v.isShown()).findFirst().get();
            assertEquals((int) (app.getIconSize() * 0.8f), app.getCompoundDrawables()[1].getBounds().width());
            assertEquals(0, app.getCurrentTextColor() >>> 24);
            launcher.hideAppsView();
        }
    }

    @Test
    public void theDefaultLauncherRowOpensTheHomeChoiceWithItsGuide() {
        // Another home app is installed, so this one is not the default yet.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        // The other home activity is registered with a home intent filter of priority 1, so this
        // launcher is not the default.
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
        // Calling the change listener with true, as ticking the row does, starts the system home
        // chooser first.
        row.getOnPreferenceChangeListener().onPreferenceChange(row, true);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The guide is started from delayed work, so the main looper's clock is moved on by 200 ms
        // before it is checked.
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
        // Hidden apps open without any prime check.
        hideApps.getOnPreferenceClickListener().onPreferenceClick(hideApps);
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A user who has not bought prime gets the prime prompt instead of the lock pattern.
        Preference pattern = page.findPreference("pref_common_change_unlock_pattern");
        // Clears earlier starts so that the null check below is about the pattern row alone.
        shadowOf(activity).clearNextStartedActivities();
        pattern.getOnPreferenceClickListener().onPreferenceClick(pattern);
        // Nothing is started for an unpaid user; an alert dialog is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
    /** Lays list out on a phone-sized screen, so that its rows exist. */
    private static void layout(View list) {
        // 8000 pixels tall, so that a long list lays out all its rows at once and getChildAt can
        // reach each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /**
     * Registers the prime product, grants the next purchase and taps buy on a PrimeActivity built
     * without an intent; each idle lets the page load and then the purchase callbacks run.
     */
    private static void buyPrime() throws Exception {
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        prime.findViewById(R.id.buy_bt).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void resetStore() throws Exception {
        // Clears the registered products and purchases and the test key so each test starts
        // unpaid.
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNotificationOfAnAppWithDotsOnShowsItsCountOnItsHomeIconInTheBadgeStyleAndColour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Alpha is installed before the Launcher is built, so it has an icon in the home screen's
        // first cell.
        ToolboxTest.install(app, ToolboxTest.ALPHA, "Alpha");
        // The user has given the launcher notification access in the system settings.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationBadgeListenerService.class).flattenToString());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        PreferenceFragment main = (PreferenceFragment) top(openFromHome(launcher));
        NotificationBadgeActivity badges = Robolectric.buildActivity(NotificationBadgeActivity.class,
                main.findPreference("pref_settings_badge").getIntent()).setup().get();
        RecyclerView list = badges.findViewById(R.id.badge_recyclerview);
        layout(list);
        // The dots are a prime feature: the master switch asks for prime first.
        list.getChildAt(0).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        buyPrime();
        // The same tap after buying turns the dots on, which changes the rows, so the list is laid
        // out again before they are searched.
        list.getChildAt(0).performClick();
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvApp);
            // The row whose label reads "Alpha" is tapped to turn that app's badge on.
            if (label != null && "Alpha".contentEquals(label.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        flushPrefs();
        // Apps with badges on are stored as package names, each followed by a semicolon.
        assertEquals("com.example.alpha;", BitmapUtils.getShowBadgeApps(app));

        // Badge settings: the numbered style, in blue.
        list.getChildAt(1).performClick();
        BadgeSettingActivity style = Robolectric.buildActivity(BadgeSettingActivity.class,
                shadowOf(badges).getNextStartedActivity()).setup().get();
        style.findViewById(R.id.style_picker).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        style.findViewById(R.id.color_picker).performClick();
        android.app.AlertDialog colour = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Red slider to the left end, blue to the right end, as the user drags them.
        int[] ends = {0, 1000, 1000};
        int bar = 0;
        for (View v : allViews(colour.getWindow().getDecorView())) {
            // Bars are numbered in view-tree order; the second bar, index 1, is left untouched.
            if (v instanceof SeekBar && bar != 1) {
                v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, 1000, 100);
                // A down and an up at the same point move the bar to that x, as a tap does.
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ends[bar], 50, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, ends[bar], 50, 0));
            }
            // The counter advances on each SeekBar, including the skipped one, so bar always
            // equals the number of bars seen so far.
            bar += v instanceof SeekBar ? 1 : 0;
        }
        colour.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        flushPrefs();
        assertEquals("badge_num", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_badge_only_dots", null));
        assertEquals(Color.BLUE, BitmapUtils.getBadgeColor(app));

        // A notification of Alpha: its home icon shows the badge at the top right, blue with the count in white.
        NotificationBadgeListenerService service = Robolectric.setupService(NotificationBadgeListenerService.class);
        shadowOf(service).addActiveNotification("com.example.alpha", 1, new Notification.Builder(service, "chat").build());
        // Connecting the listener makes the service pick up the notification already active for
        // Alpha.
        service.onListenerConnected();
        ShadowLooper.idleMainLooper();
        BubbleTextView alpha = (BubbleTextView) ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(0, 0);
        Bitmap shown = ((BitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap();
        // The badge radius is 19% of the icon bitmap's width, with its centre r from the right
        // edge; for a width of 100, r is 19 and cx is 81, so the pixel (81, 4) must be blue.
        int r = (int) (shown.getWidth() * 0.19f);
        int cx = shown.getWidth() - r;
        assertEquals(Color.BLUE, shown.getPixel(cx, r / 4));
        int white = 0;
        // Scans a square of side about r around the badge centre (cx, r); pixels with red above
        // 128 are counted as the white count drawn on the blue.
        for (int x = cx - r / 2; x < cx + r / 2; x++) {
            for (int y = r / 2; y < r * 3 / 2; y++) {
                white += Color.red(shown.getPixel(x, y)) > 128 ? 1 : 0;
            }
        }
        assertTrue(white > 0);
    }

    private static Bitmap iconOf(BubbleTextView icon) {
        // The home icon is the top compound drawable, which these tests expect to be a
        // BitmapDrawable.
        return ((BitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePickedIconShapeCutsTheHomeIcons() throws Exception {
        // More than four apps: the shape screen previews four of them.
        Application app = RuntimeEnvironment.getApplication();
        ToolboxTest.install(app, ToolboxTest.ALPHA, "Alpha");
        ToolboxTest.install(app, ToolboxTest.BETA, "Beta");
        ToolboxTest.install(app, ToolboxTest.GAMMA, "Gamma");
        // Delta is a fourth app in addition to the three prepared components, giving more than
        // four installed apps.
        ToolboxTest.install(app, new ComponentName("com.example.delta", "com.example.delta.Main"), "Delta");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        BubbleTextView alpha = (BubbleTextView) ((CellLayout) home.get().getWorkspace().getChildAt(0)).getChildAt(0, 0);
        // With the default shape, the pixel at (1, 1) near the icon's corner is opaque.
        assertTrue(Color.alpha(iconOf(alpha).getPixel(1, 1)) != 0);
        SettingsActivity activity = openFromHome(home.get());
        home.pause().stop();
        Preference row = openPage(activity, "pref_settings_theme").findPreference("pref_icon_shape");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        ActivityController<IconShapeSettingActivity> picker = Robolectric.buildActivity(IconShapeSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // None stored: the screen opens on the default shape, which keeps the icons whole.
        assertTrue(((android.widget.RadioButton) picker.get().findViewById(R.id.shape_square)).isChecked());
        // Tapping circle stores "circle" through PrefsManager, which is why the prefs are flushed
        // before the read.
        picker.get().findViewById(R.id.shape_circle).performClick();
        flushPrefs();
        assertEquals("circle", LauncherUtils.getIconShapeString(activity));

        // Leaving the shape screen applies the shape: the home icons are cut to a circle.
        picker.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        home.restart().resume();
        alpha = (BubbleTextView) ((CellLayout) home.get().getWorkspace().getChildAt(0)).getChildAt(0, 0);
        // The circle cuts the corner away, so the same corner pixel is now fully transparent.
        assertEquals(0, Color.alpha(iconOf(alpha).getPixel(1, 1)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenDockBackgroundShapeIsTheHomeDocks() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        SettingsActivity activity = openFromHome(home.get());
        home.pause().stop();
        Preference row = openPage(activity, "pref_settings_desktop").findPreference("pref_dock_bg");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        ActivityController<DockBgSettingActivity> dock = Robolectric.buildActivity(DockBgSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        dock.get().findViewById(R.id.shape_rect_button).performClick();
        // The shape is read back only after the dock screen is paused and stopped; the rectangle
        // button stores 2.
        dock.pause().stop();
        assertEquals(2, BitmapUtils.getIntCustomDefault(app, "ui_dock_background_shape", -1));

        home.restart().resume();
        // The dock draws the rectangle of shape 2 in the default colour and transparency.
        Drawable shown = home.get().findViewById(R.id.hotseat).getBackground();
        // The reference rectangle uses shape 2, the default dock colour and 20% transparency as an
        // alpha: 20 / 100 * 255 is 51.
        Drawable rect = new DockShapeDrawable(app, 2, app.getColor(R.color.config_dock_background_color_default_value),
                (int) (20 / 100f * 255f), true);
        // Both drawables are rendered at the same size, so pixel equality means the dock draws
        // that exact shape.
        assertTrue(render(shown).sameAs(render(rect)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenSearchBarStyleIsTheHomeSearchBars() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        SettingsActivity activity = openFromHome(home.get());
        home.pause().stop();
        Preference row = openPage(activity, "pref_settings_desktop").findPreference("pref_search_bar_style");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        ActivityController<SearchStyleActivity> style = Robolectric.buildActivity(SearchStyleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // The circle-dot background is stored as value 2, which the reference drawable below uses.
        style.get().findViewById(R.id.circle_dot_back).performClick();
        style.pause().stop();
        assertEquals(2, BitmapUtils.getIntCustomDefault(app, "ui_desktop_search_bar_background", -1));

        home.restart().resume();
        Drawable shown = home.get().findViewById(R.id.search_bar).getBackground();
        // The reference bar uses style 2, the search text colour and 0 as its last value.
        Drawable chosen = new com.zenviren.launcher.qsb.SearchDrawable(app, 2, app.getColor(R.color.colorSearchTextColor), 0);
        assertTrue(render(shown).sameAs(render(chosen)));
    }

    @Test
    public void theLabelColourPickerOpensOnTheLabelsColour() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = openFromHome(Robolectric.buildActivity(Launcher.class).setup().get());
        PreferenceFragment main = (PreferenceFragment) top(activity);
        IconLayoutActivity layout = Robolectric.buildActivity(IconLayoutActivity.class,
                main.findPreference("pref_settings_icon_layout_desktop").getIntent()).setup().get();
        layout.findViewById(R.id.label_color_swatch).performClick();
        // OK without a change keeps the labels' colour.
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getColor(R.color.defaultIconTextColor), BitmapUtils.getIntCustomDefault(app, "ui_desktop_text_color_dark", 0));
    }

    @Test
    public void theSearchBarColourPickerOpensOnThePickedColour() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = openFromHome(Robolectric.buildActivity(Launcher.class).setup().get());
        Preference row = openPage(activity, "pref_settings_desktop").findPreference("pref_search_bar_style");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        ActivityController<SearchStyleActivity> style = Robolectric.buildActivity(SearchStyleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        style.get().findViewById(R.id.rg_bar_back).performClick();
        android.app.AlertDialog colour = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (View v : allViews(colour.getWindow().getDecorView())) {
            // Every EditText in the dialog gets "#FF0000", so whichever field holds the hex value
            // is set to red.
            if (v instanceof android.widget.EditText) {
                ((android.widget.EditText) v).setText("#FF0000");
            }
        }
        colour.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Opened again and left with OK: the red picked a moment ago stays.
        style.get().findViewById(R.id.rg_bar_back).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pausing the style screen happens before the stored colour is read.
        style.pause();
        assertEquals(Color.RED, BitmapUtils.getIntCustomDefault(app, "ui_desktop_search_bar_color", 0));
    }

    private static Bitmap render(Drawable drawable) {
        // A fixed 1000 by 200 ARGB bitmap, so drawables rendered here can be compared pixel for
        // pixel with sameAs.
        Bitmap bitmap = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 1000, 200);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    private static java.util.List<View> allViews(View view) {
        java.util.List<View> views = new java.util.ArrayList<>();
        // The root is listed before its children and each child's subtree is added in order, so
        // the list is a depth-first, pre-order walk.
        views.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views.addAll(allViews(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
