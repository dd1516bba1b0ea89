package com.zenviren.launcher.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.k_2;
import com.android.billingclient.api.r;
import com.android.billingclient.api.t_2;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$2$2 implements r, t_2 {
    final Runnable parent;

    public BillingManager$2$2(Runnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull k_2 billingResult, @NonNull List purchasesList) {
        BillingManager.processQueryPurchases(((BillingManager$1) parent).outer, billingResult, purchasesList);
    }

    @Override
    public void onProductDetailsResponse(@NonNull k_2 billingResult, @NonNull ArrayList productDetailList) {
        int responseCode = billingResult.a;

        BillingManager outer = ((BillingManager$2)parent).outer;
        synchronized (BillingManager.getProductDetailSub(outer)) {
            BillingManager.getProductDetailSub(outer).clear();
            BillingManager.getProductDetailSub(outer).addAll(productDetailList);
        }

        ((BillingManager$2)parent).productDetailsResponseListener.onProductDetailsResponse(billingResult, productDetailList);


    }
}
