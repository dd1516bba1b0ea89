package com.zenviren.launcher.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.zenviren.launcher.util.Themes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @After
    public void forgetKey() throws Exception {
        TestPurchases.forgetKey();
    }

    @Test
    public void premiumStaysLockedUntilASignedPurchaseIsRecorded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(Themes.isPrimeUser(activity));
        assertFalse(Security.showPrimeDialog(activity));

        TestPurchases store = new TestPurchases();
        Purchase purchase = store.purchase("newlook_prime_all");
        assertTrue(Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature()));
        assertFalse(Security.verifyPurchase(purchase.getOriginalJson().replace("0", "1"), purchase.getSignature()));

        Security.setPruchased(activity);
        assertTrue(Themes.isPrimeUser(activity));
        assertTrue(Security.showPrimeDialog(activity));
    }
}
