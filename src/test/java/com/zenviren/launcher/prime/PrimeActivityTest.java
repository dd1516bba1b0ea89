package com.zenviren.launcher.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingStandIn;
import com.zenviren.launcher.billing.TestPurchases;
import com.zenviren.launcher.util.Themes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {

    @After
    public void resetStore() throws Exception {
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    private PrimeActivity open() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsThePriceFromTheStoresProductDetails() {
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        PrimeActivity activity = open();
        assertEquals("$3.49", activity.binding.buyBt.getText().toString());
    }

    @Test
    public void buyingEndsUnpaid() {
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        PrimeActivity activity = open();
        activity.binding.buyBt.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Themes.isPrimeUser(activity));
    }

    @Test
    public void aPurchaseTheTestGrantsMakesThePrimeUser() throws Exception {
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity activity = open();
        activity.binding.buyBt.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Themes.isPrimeUser(activity));
    }
}
