/*
 * Finishes a purchase when BillingManager$PurchaseFlowRunnable found both product caches empty and
 * had to query the single id. It takes the first returned product, builds billing-flow params for
 * it and launches the flow on the manager's activity. An empty reply, or a launch that does not
 * return OK, ends in the purchase-failure broadcast instead.
 */
package com.zenviren.launcher.billing;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.theme.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$PurchaseFlowRunnable$1 implements ProductDetailsResponseListener {
    final BillingManager$PurchaseFlowRunnable parent;

    public BillingManager$PurchaseFlowRunnable$1(BillingManager$PurchaseFlowRunnable runnable) {
        super();
        parent = runnable;
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
        int responseCode = billingResult.getResponseCode();
        // Only the list size decides here: an empty list, for example for an unknown id, goes
        // straight to the failure broadcast. Because one id was requested, index 0 is that
        // product.
        if (!productDetailsList.isEmpty()) {
            ProductDetails pd = productDetailsList.get(0);
            ArrayList builders = new ArrayList();
            BillingFlowParams.ProductDetailsParams.Builder builder1 = BillingFlowParams.ProductDetailsParams.newBuilder();
            builder1.setProductDetails(pd);
            // A subscription gets the token of its first offer; if it has no offers, the params
            // are built without a token.
            if (TextUtils.equals("subs", pd.getProductType())) {
                List<ProductDetails.SubscriptionOfferDetails> offers = pd.getSubscriptionOfferDetails();
                if (AppUtils.isNotEmpty(offers)) {
                    builder1.setOfferToken(offers.get(0).getOfferToken());
                }
            }
            builders.add(builder1.build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(builders).build();
            // A launch returning OK returns here, so only failures reach the broadcast below; the
            // purchase result itself arrives later in BillingManager.onPurchasesUpdated.
            if (BillingManager.getBillingClient(parent.outer).launchBillingFlow(BillingManager.getActivity(parent.outer), flowParams).getResponseCode() == BillingClient.BillingResponseCode.OK){
                return;
            }
        }
        // Uses the same action and package as the other failure broadcasts, so one receiver covers
        // every failed purchase path.
        Intent intent = new Intent(parent.outer.getContext().getClass().getName().concat("com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.zenviren.launcher");
        BillingManager.getActivity(parent.outer).sendBroadcast(intent);
    }
}
