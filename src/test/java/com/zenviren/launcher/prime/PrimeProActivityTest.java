/*
 * Robolectric tests of the plans page reached through the prime row of the settings main list.
 * openFromThePrimeRow builds SettingsActivity, taps the row with PrimeActivityTest.clickRow,
 * checks that the started intent targets PrimeProActivity and builds it from that intent. The
 * tests check the prices on the three plan cards, that choosing a plan is exclusive, and the
 * screenshot pager's page count.
 */
package com.zenviren.launcher.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;

import com.android.billingclient.api.BillingStandIn;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrimeProActivityTest {

    /**
     * The registered products are reset after each test so that prices from one test do not leak
     * into the next.
     */
    @After
    public void resetStore() {
        BillingStandIn.reset();
    }

    /** Settings' main list, then its prime row. */
    private static PrimeProActivity openFromThePrimeRow() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        // An unpaid user's settings screen may already have started the prime prompt, so the queue
        // is cleared to make the next started activity the one the row tap starts.
        shadowOf(settings).clearNextStartedActivities();
        PrimeActivityTest.clickRow((PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.setting_pref_fragment_container), "pref_settings_prime");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrimeProActivity.class.getName(), intent.getComponent().getClassName());
        PrimeProActivity activity = Robolectric.buildActivity(PrimeProActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void thePrimeRowShowsThePlansAtTheStoresPrices() {
        // Each card reads its own product: forever the in-app one, year the "P1Y" subscription,
        // and month the "P1M" subscription.
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$9.99", null);
        BillingStandIn.addProduct("pie_launcher_subscription_yearly", "subs", "$4.99", "P1Y");
        BillingStandIn.addProduct("love_launcher_monthly_subs", "subs", "$0.99", "P1M");
        PrimeProActivity activity = openFromThePrimeRow();
        assertEquals("$9.99", activity.getBinding().ppvForever.getPrice());
        assertEquals("$4.99", activity.getBinding().ppvYear.getPrice());
        assertEquals("$0.99", activity.getBinding().ppvMonth.getPrice());
    }

    @Test
    public void choosesAPlanAndShowsTheScreenshotPager() {
        PrimeProActivity activity = openFromThePrimeRow();
        // The year plan starts selected before any tap.
        assertTrue(activity.getBinding().ppvYear.isSelected());

        // Selecting a card clears the selection on the card selected before it.
        activity.getBinding().ppvMonth.performClick();
        assertTrue(activity.getBinding().ppvMonth.isSelected());
        assertFalse(activity.getBinding().ppvYear.isSelected());

        activity.getBinding().ppvForever.performClick();
        assertTrue(activity.getBinding().ppvForever.isSelected());
        assertFalse(activity.getBinding().ppvMonth.isSelected());

        // Six screenshot pages, counted from the pager adapter.
        assertEquals(6, activity.getBinding().vpInfo.getAdapter().getItemCount());
    }
}
