/*
 * Legacy counterpart of BillingManager$PurchaseFlowRunnable$1, used when product details are
 * unsupported and no cached SKU matched. It launches the purchase flow with the first returned SKU
 * and otherwise falls back to the purchase-failure broadcast.
 */
package com.zenviren.launcher.billing;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

final class BillingManager$PurchaseFlowRunnable$2 implements SkuDetailsResponseListener {
    final BillingManager$PurchaseFlowRunnable parent;

    public BillingManager$PurchaseFlowRunnable$2(BillingManager$PurchaseFlowRunnable runnable) {
        super();
        parent = runnable;
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        // Needs code 0 (OK) and at least one SKU; a null or empty list, or any other code, goes to
        // the broadcast.
        if (responseCode == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            SkuDetails skuDetails = skuDetailsList.get(0);

            // The returned SKU must equal the requested id; a mismatch counts as failure, so a
            // different item is never bought.
            if (TextUtils.equals(parent.skuId, skuDetails.getSku())){
                BillingFlowParams fp = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                if (BillingManager.getBillingClient(parent.outer).launchBillingFlow(BillingManager.getActivity(parent.outer), fp).getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    return;
                }
            }

        }
        // This is the only way failure is reported, because run() of the parent may have executed
        // inside the connection callback with no caller to return to.
        Intent intent = new Intent(parent.outer.getContext().getClass().getName().concat("com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.zenviren.launcher");
        BillingManager.getActivity(parent.outer).sendBroadcast(intent);
    }
}
