// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not rebuilt here.
// Only the members the app calls. It answers unpaid: see BillingStandIn.
package com.android.billingclient.api;

import java.util.List;

/**
 * Told the end of every purchase flow; purchases is null when nothing was bought.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
