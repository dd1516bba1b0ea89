/*
 * One callback object serves three query paths, and each path passes itself as parent:
 * BillingManager$1 for in-app purchases, BillingManager$2 for in-app product details and
 * BillingManager$3 for SKU details. Each method casts parent to the runnable that triggers it. A
 * new use must pass the matching runnable, or the cast throws ClassCastException. Product and SKU
 * replies refill the caches that BillingManager$PurchaseFlowRunnable searches before launching a
 * purchase.
 */
package com.zenviren.launcher.billing;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.util.AppUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

final class BillingManager$2$1 implements ProductDetailsResponseListener, SkuDetailsResponseListener, PurchasesResponseListener {
    final Runnable parent;

    public BillingManager$2$1(Runnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchasesList) {
        BillingManager.processQueryPurchases(((BillingManager$1) parent).outer, billingResult, purchasesList);
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailList) {
        int responseCode = billingResult.getResponseCode();

        BillingManager outer = ((BillingManager$2)parent).outer;
        // The in-app product cache is replaced under its own lock whatever the response code, so
        // an empty reply leaves the cache empty.
        synchronized (BillingManager.getProductDetailsInApp(outer)) {
            BillingManager.getProductDetailsInApp(outer).clear();
            BillingManager.getProductDetailsInApp(outer).addAll(productDetailList);
        }
        BillingManager$2 parent = (BillingManager$2)this.parent;
        // The caller's listener is called only after the cache holds the new list.
        parent.productDetailsResponseListener.onProductDetailsResponse(billingResult, productDetailList);


    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();

        ((BillingManager$3)parent).listener.onSkuDetailsResponse(billingResult, skuDetailsList);
        // The caller's listener has already been called above, before any cache change; when this
        // check fails, the previous SKU cache stays as it was.
        if (AppUtils.isNotEmpty(skuDetailsList)) {
            // itemType picks which SKU cache is replaced; a type other than the two checked
            // strings stores nothing.
            if (TextUtils.equals(((BillingManager$3)parent).itemType, "inapp")) {
                synchronized (BillingManager.getSkuDetailsInApp(((BillingManager$3)parent).outer)) {
                    BillingManager.getSkuDetailsInApp(((BillingManager$3)parent).outer).clear();
                    BillingManager.getSkuDetailsInApp(((BillingManager$3)parent).outer).addAll(skuDetailsList);
                }
            } else if (TextUtils.equals(((BillingManager$3)parent).itemType, "subs")) {
                synchronized (BillingManager.getSkuDetailsSub(((BillingManager$3)parent).outer)) {
                    BillingManager.getSkuDetailsSub(((BillingManager$3)parent).outer).clear();
                    BillingManager.getSkuDetailsSub(((BillingManager$3)parent).outer).addAll(skuDetailsList);
                }
            }
        }
    }
}
