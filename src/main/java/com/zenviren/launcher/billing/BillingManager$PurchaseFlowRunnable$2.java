package com.zenviren.launcher.billing;

import app.dispatch.StickerAssetLoader;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.y_2;
import com.android.billingclient.api.z_2;

import java.util.ArrayList;

final class BillingManager$PurchaseFlowRunnable$2 implements z_2 {
    final BillingManager$PurchaseFlowRunnable parent;

    public BillingManager$PurchaseFlowRunnable$2(BillingManager$PurchaseFlowRunnable runnable) {
        super();
        parent = runnable;
    }

    @Override
    public void onSkuDetailsResponse(@NonNull k_2 billingResult, @Nullable ArrayList skuDetailsList) {
        int responseCode = billingResult.a;
        if (responseCode == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            y_2 skuDetails = (y_2) skuDetailsList.get(0);

            if (TextUtils.equals(parent.skuId, skuDetails.b())){
                StickerAssetLoader bld = new StickerAssetLoader(1);
                g fpBld = new g();
                fpBld.a = true;
                bld.target = fpBld;

                ArrayList arrayList = new ArrayList();
                arrayList.add(skuDetails);
                bld.skuDetailsParams = arrayList;
                i fp = bld.buildBillingFlowParams();
                if (BillingManager.getBillingClient(parent.outer).c(BillingManager.getActivity(parent.outer), fp).a == 0) {
                    return;
                }
            }

        }
        Intent intent = new Intent(parent.outer.getContext().getClass().getName().concat("com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.zenviren.launcher");
        BillingManager.getActivity(parent.outer).sendBroadcast(intent);
    }
}
