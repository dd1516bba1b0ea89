/*
 * Walks from the home screen into the launcher's settings and through the dialogs and guide
 * screens those settings show before sending the user to a system page. settingsFromHome opens
 * SettingsActivity with the very intent the home-screen shortcut starts, and mainList finds the
 * preference rows in its fragment. The first test makes another app the default home, so the
 * set-default row leads to the try-again dialog. The second buys prime so the badge switch can
 * open notification-access settings. Both tests read launches from the shadow's started-activity
 * queue, and the billing state and licence key are reset after each test.
 */
package com.zenviren.launcher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingStandIn;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.badge.badgesetting.NotificationBadgeActivity;
import com.zenviren.launcher.billing.TestPurchases;
import com.zenviren.launcher.guidepage.GuideEnableNotificationAccessActivity;
import com.zenviren.launcher.prime.PrimeActivity;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;
import com.zenviren.launcher.util.Themes;

import app.core.PrefsManager;

import org.junit.After;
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

/** The guides and dialogs that the settings show on the way to a system settings page. */
@RunWith(RobolectricTestRunner.class)
public class GuidesAndDialogsTest {

    @Before
    public void firstRunDone() {
        // Applied before any activity is built in the tests below.
        ToolboxTest.firstRunDone();
    }

    @After
    public void resetStore() throws Exception {
        // Runs after each test, so the product, granted purchase and licence key set up for the
        // prime purchase do not reach later tests.
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    /** Taps the home screen's "Pie setting" shortcut and opens the settings that it starts. */
    private static ActivityController<SettingsActivity> settingsFromHome() {
        // Built without an intent and used only to create and click the shortcut.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Pie setting";
        // The intent is made from the launcher's package name and the shortcut_launcher_setting
        // key, and the start that the click records is then used to build SettingsActivity.
        info.intent = Themes.getIntentURI(launcher.getPackageName(), "shortcut_launcher_setting");
        launcher.createShortcut(info).performClick();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        // Idles the main looper so work queued while the settings start has run before a row is
        // read.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private static PreferenceFragment mainList(SettingsActivity activity) {
        // Runs pending fragment transactions first, so the fragment in
        // setting_pref_fragment_container is attached before the lookup; the cast expects a
        // PreferenceFragment there.
        activity.getFragmentManager().executePendingTransactions();
        Fragment top = activity.getFragmentManager().findFragmentById(R.id.setting_pref_fragment_container);
        return (PreferenceFragment) top;
    }

    @Test
    public void backFromTheHomeChoiceStillNotDefaultTheTryAgainDialogOpensItOnceMore() {
        // Another home app is installed, so this one is not the default.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        homeFilter.setPriority(1);
        // A second activity with the MAIN action and the HOME and DEFAULT categories, at priority
        // 1, means this launcher is not the default, as the next line asserts.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, homeFilter);
        assertFalse(SettingsActivity.isDefaultLauncher(app, true));

        ActivityController<SettingsActivity> controller = settingsFromHome();
        SettingsActivity activity = controller.get();
        CheckBoxPreference row = (CheckBoxPreference) mainList(activity).findPreference("pref_set_default_launcher");
        // Calling the listener directly plays the user checking the row, which is expected to send
        // them to the home choice.
        row.getOnPreferenceChangeListener().onPreferenceChange(row, true);
        // The user leaves the home choice without choosing this launcher.
        controller.pause().resume();
        // Idling lets work queued on resume run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TryAgainSetDefaultDesktopDialog);
        assertTrue(dialog.isShowing());

        // Clears the starts recorded so far, so the next one read is the one the dialog's go
        // button makes.
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.go_tv).performClick();
        assertFalse(dialog.isShowing());
        // The go button is expected to close the dialog and open the home choice again, through an
        // intent with the HOME category.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theBadgeSwitchWithoutNotificationAccessOpensItsSettingsWithTheGuideOnTop() throws Exception {
        SettingsActivity settings = settingsFromHome().get();
        // The badge row's preference intent is used to build NotificationBadgeActivity, just as
        // the settings would start it.
        NotificationBadgeActivity badges = Robolectric.buildActivity(NotificationBadgeActivity.class,
                mainList(settings).findPreference("pref_settings_badge").getIntent()).setup().get();
        RecyclerView list = badges.findViewById(R.id.badge_recyclerview);
        // Measuring and laying out the list at 1080 by 4000 makes it create its row views; before
        // layout, getChildAt(0) has no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Badges are a prime feature: the master switch asks for prime first.
        list.getChildAt(0).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The product is registered, and the next purchase is granted as one signed by a new
        // TestPurchases, whose constructor installs the key that signature checks use.
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Tapping buy in PrimeActivity and idling the main looper completes the purchase. After
        // that, the switch is expected not to ask for prime again.
        prime.findViewById(R.id.buy_bt).performClick();
        ShadowLooper.idleMainLooper();

        list.getChildAt(0).performClick();
        // One stack: the guide (the latest start) over the system's notification-access settings.
        Intent guide = shadowOf(badges).getNextStartedActivity();
        assertEquals(GuideEnableNotificationAccessActivity.class.getName(), guide.getComponent().getClassName());
        // Next in the queue after the guide comes the system's notification-listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(badges).getNextStartedActivity().getAction());
        GuideEnableNotificationAccessActivity shown = Robolectric.buildActivity(
                GuideEnableNotificationAccessActivity.class, guide).setup().get();
        // The tip is read as the first child of the guide's content view and must show the guide's
        // tip string.
        TextView tip = (TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app().getString(R.string.guide_enable_notification_access_tip), tip.getText().toString());
        // A tap on the hint uncovers the settings below.
        tip.performClick();
        assertTrue(shown.isFinishing());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
