package com.zenviren.launcher.billing;

import app.dispatch.StickerAssetLoader;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.theme.util.AppUtils;

import com.android.billingclient.api.e;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q;
import com.android.billingclient.api.r;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$PurchaseFlowRunnable$1 implements r {
    final BillingManager$PurchaseFlowRunnable parent;
    final StickerAssetLoader builder;

    public BillingManager$PurchaseFlowRunnable$1(BillingManager$PurchaseFlowRunnable runnable, StickerAssetLoader flowParamsBuilder) {
        super();
        parent = runnable;
        builder = flowParamsBuilder;
    }

    @Override
    public void onProductDetailsResponse(@NonNull k_2 billingResult, @NonNull ArrayList productDetailsList) {
        int responseCode = billingResult.a;
        if (!productDetailsList.isEmpty()) {
            q pd = (q) productDetailsList.get(0);
            ArrayList builders = new ArrayList();
            e builder1 = new e(0);
            builder1.v(pd);
            if (TextUtils.equals("subs", pd.d)) {
                List offers = pd.h;
                if (AppUtils.isNotEmpty(offers)) {
                    String offerToken = ((p_2) offers.get(0)).a;
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    builder1.b = offerToken;
                }
            }
            builders.add(builder1.q());
            builder.products = new ArrayList(builders);
            if (BillingManager.getBillingClient(parent.outer).c(BillingManager.getActivity(parent.outer), builder.buildBillingFlowParams()).a == 0){
                return;
            }
        }
        Intent intent = new Intent(parent.outer.getContext().getClass().getName().concat("com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.zenviren.launcher");
        BillingManager.getActivity(parent.outer).sendBroadcast(intent);
    }
}
