/*
 * Robolectric tests of the prime purchase page as an unpaid user reaches it from settings.
 * openFromSettings builds SettingsActivity, lets the main looper run so that the settings screen
 * starts the prime page, and then builds that page from the started intent. Each test first
 * registers the prime product with BillingStandIn, because the buy button shows the registered
 * price, and may also grant the next purchase. clickRow is public static because
 * PrimeProActivityTest also uses it to tap preference rows.
 */
package com.zenviren.launcher.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.android.billingclient.api.BillingStandIn;
import com.lib.liveeffect.LiveEffectSettingActivity;
import com.zenviren.launcher.R;
import com.zenviren.launcher.billing.Security;
import com.zenviren.launcher.billing.TestPurchases;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.util.Themes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {

    /**
     * Runs after every test, so the products and granted purchases one test registers do not carry
     * over into the next.
     */
    @After
    public void resetStore() throws Exception {
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    /** Settings opened by an unpaid user: its 12-hour prompt opens the prime page. */
    private static PrimeActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The prompt is posted to the main looper rather than started during setup, so it has to
        // be idled before the started intent can be read.
        ShadowLooper.idleMainLooper();
        Intent prompt = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrimeActivity.class.getName(), prompt.getComponent().getClassName());
        // The page is built from the very intent the settings screen started, so any extras that
        // intent carries reach the page.
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class, prompt).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks the row of key in a settings page's list, as the user taps it. */
    public static void clickRow(PreferenceFragment page, String key) {
        // The rows of a PreferenceFragment live in the standard android list view inside its root
        // view.
        ListView list = page.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by identity: the row matches only if the adapter holds the same Preference
            // object that findPreference returns for key.
            if (list.getAdapter().getItem(i) == page.findPreference(key)) {
                // The position passed to the click adds the list's header-view count to the
                // adapter index.
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                // The click's handlers may post work, so the main looper is idled before
                // returning, so that callers can inspect dialogs or started activities.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A key that matches no row fails the test instead of silently clicking nothing.
        throw new AssertionError("no row " + key);
    }

    @Test
    public void settingsPromptOpensThePrimePageWithTheStoresPrice() {
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        // The button text is the price of the "newlook_prime_all" product registered just above.
        assertEquals("$3.49", openFromSettings().binding.buyBt.getText().toString());
    }

    @Test
    public void buyingEndsUnpaidAndPremiumRowsStillLeadToThePrimePages() {
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        PrimeActivity prime = openFromSettings();
        // No purchase is granted in this test, so the buy click completes without making the user
        // prime.
        prime.binding.buyBt.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Themes.isPrimeUser(prime));

        // A premium setting row: the side-bar switch keeps its value and offers PrimeProActivity.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.setting_pref_fragment_container);
        CheckBoxPreference sideBar = (CheckBoxPreference) main.findPreference("pref_desktop_enable_side_bar");
        // The row's checked state is recorded so the test can show that tapping it does not toggle
        // the switch.
        boolean before = sideBar.isChecked();
        clickRow(main, "pref_desktop_enable_side_bar");
        assertEquals(before, sideBar.isChecked());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the dialog the row opened is what starts the plans page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PrimeProActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The live-effect Confirm opens the prime page instead of applying the effect.
        LiveEffectSettingActivity effect = Robolectric.buildActivity(LiveEffectSettingActivity.class).setup().get();
        // This activity is built without an intent, and Confirm is tapped without picking any
        // effect.
        effect.findViewById(R.id.confirm).performClick();
        assertEquals("PrimeActivity", shadowOf(effect).getNextStartedActivity().getAction());
    }

    @Test
    public void aPurchaseTheTestGrantsMakesThePrimeUser() throws Exception {
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity activity = openFromSettings();
        activity.binding.buyBt.performClick();
        ShadowLooper.idleMainLooper();
        // The granted purchase has been delivered by the time the looper is idle, and this check
        // on the activity then returns true.
        assertTrue(Security.showPrimeDialog(activity));
        // A second tap after the purchase shows a toast with the already-bought string rather than
        // starting another purchase.
        activity.binding.buyBt.performClick();
        assertEquals(activity.getString(R.string.prime_pro_had_buy), ShadowToast.getTextOfLatestToast());
    }
}
