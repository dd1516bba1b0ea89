// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not rebuilt here.
// Only the members the app calls. It answers unpaid: see BillingStandIn.
package com.android.billingclient.api;

/**
 * Told when the connection to the billing service is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
