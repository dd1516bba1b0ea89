// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not rebuilt here.
// Only the members the app calls. It answers unpaid: see BillingStandIn.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the details of the queried products that the store offers.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
