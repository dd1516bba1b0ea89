/*
 * Callback for the subscription half of two requests: BillingManager$1 passes it for subscription
 * purchases and BillingManager$2 for subscription product details. As in BillingManager$2$1, each
 * method casts parent to the runnable that made that request.
 */
package com.zenviren.launcher.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

final class BillingManager$2$2 implements ProductDetailsResponseListener, PurchasesResponseListener {
    final Runnable parent;

    public BillingManager$2$2(Runnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchasesList) {
        // Subscription purchases take the same path as in-app ones, through processQueryPurchases
        // into onPurchasesUpdated.
        BillingManager.processQueryPurchases(((BillingManager$1) parent).outer, billingResult, purchasesList);
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailList) {
        int responseCode = billingResult.getResponseCode();

        BillingManager outer = ((BillingManager$2)parent).outer;
        // Replaces the subscription product cache under its lock before forwarding, so the
        // caller's listener sees the cache already refilled.
        synchronized (BillingManager.getProductDetailSub(outer)) {
            BillingManager.getProductDetailSub(outer).clear();
            BillingManager.getProductDetailSub(outer).addAll(productDetailList);
        }

        ((BillingManager$2)parent).productDetailsResponseListener.onProductDetailsResponse(billingResult, productDetailList);


    }
}
