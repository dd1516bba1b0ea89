/*
 * Checks Security.verifyPurchase on purchases signed by TestPurchases, whose constructor puts a
 * fresh RSA public key into Security; forgetKey after each test takes it out again.
 */
package com.zenviren.launcher.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @After
    public void forgetKey() throws Exception {
        TestPurchases.forgetKey();
    }

    @Test
    public void onlyAPurchaseSignedWithTheLicenceKeyVerifies() throws Exception {
        Purchase purchase = new TestPurchases().purchase("newlook_prime_all");
        assertTrue(Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature()));
        // Replacing each 0 in the JSON, such as purchaseState 0, changes the signed bytes, so the
        // unchanged signature must fail.
        assertFalse(Security.verifyPurchase(purchase.getOriginalJson().replace("0", "1"), purchase.getSignature()));
        TestPurchases.forgetKey();
        assertFalse(Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature()));
    }
}
