package com.zenviren.launcher.billing;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.util.AppUtils;

import com.android.billingclient.api.k_2;
import com.android.billingclient.api.r;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.z_2;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$2$1 implements r, z_2, t_2 {
    final Runnable parent;

    public BillingManager$2$1(Runnable runnable) {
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
        synchronized (BillingManager.getProductDetailsInApp(outer)) {
            BillingManager.getProductDetailsInApp(outer).clear();
            BillingManager.getProductDetailsInApp(outer).addAll(productDetailList);
        }
        BillingManager$2 parent = (BillingManager$2)this.parent;
        parent.productDetailsResponseListener.onProductDetailsResponse(billingResult, productDetailList);


    }

    @Override
    public void onSkuDetailsResponse(@NonNull k_2 billingResult, @Nullable ArrayList skuDetailsList) {
        int responseCode = billingResult.a;

        ((BillingManager$3)parent).listener.onSkuDetailsResponse(billingResult, skuDetailsList);
        if (AppUtils.isNotEmpty(skuDetailsList)) {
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
