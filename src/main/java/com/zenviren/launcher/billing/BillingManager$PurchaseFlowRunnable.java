/*
 * Starts the purchase of one product id. It asks the client whether product details are supported
 * to choose between the product-details API and the legacy SKU API. It first looks for the id in
 * the manager's caches, which BillingManager$2$1 and BillingManager$2$2 fill. It queries the
 * single id only when both product caches are empty, or when no cached SKU matches on the legacy
 * path, and then finishes in the $1 or $2 listener. If no detail is found or the launch does not
 * return OK, it sends the purchase-failure broadcast.
 */
package com.zenviren.launcher.billing;

import android.content.Intent;
import android.text.TextUtils;

import app.theme.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zenviren.launcher.prime.PrimeProActivity;

import java.util.ArrayList;

final class BillingManager$PurchaseFlowRunnable implements Runnable {
    final BillingManager outer;
    final String billingType;
    final String skuId;

    public BillingManager$PurchaseFlowRunnable(BillingManager bm, String skuId, String billingType) {
        outer = bm;
        this.skuId = skuId;
        this.billingType = billingType;

        // The id is recorded as soon as the request is built, before any connection or launch;
        // BillingManager.onPurchasesUpdated reads it when Play reports the item already owned
        // (code 7).
        PrimeProActivity.lastClickPrimeKey = skuId;
    }

    @Override
    public final void run() {

        BillingFlowParams fp = null;

        if (outer.areProductsDetailsSupported()) {
            // The cache path is taken when either product cache has entries; if the id is not
            // found there, fp stays null and the broadcast at the end is sent without a query.
            if (!BillingManager.getProductDetailsInApp(outer).isEmpty() || !BillingManager.getProductDetailSub(outer).isEmpty()) {
                // Use the cached product details when one matches the requested id
                if (TextUtils.equals(this.billingType, "inapp")){
                    // Any billingType other than the in-app string searches the subscription cache
                    // instead.
                    for (int i = 0; i < BillingManager.getProductDetailsInApp(outer).size(); i++) {
                        ProductDetails pd = (ProductDetails) BillingManager.getProductDetailsInApp(outer).get(i);
                        if (TextUtils.equals(skuId, pd.getProductId())) {
                            ArrayList productList = new ArrayList();
                            BillingFlowParams.ProductDetailsParams.Builder productBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                            productBuilder.setProductDetails(pd);

                            pd.toString();
                            productList.add(productBuilder.build());
                            fp = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
                            break;
                        }
                    }
                }else {
                    for (int i = 0; i < BillingManager.getProductDetailSub(outer).size(); i++) {
                        ProductDetails pd = (ProductDetails) BillingManager.getProductDetailSub(outer).get(i);
                        if (TextUtils.equals(skuId, pd.getProductId())) {
                            ArrayList productList = new ArrayList();
                            BillingFlowParams.ProductDetailsParams.Builder productBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                            productBuilder.setProductDetails(pd);
                            // A subscription launch carries the token of the first offer; with no
                            // offers the params carry none.
                            if (AppUtils.isNotEmpty(pd.getSubscriptionOfferDetails())) {
                                productBuilder.setOfferToken(pd.getSubscriptionOfferDetails().get(0).getOfferToken());
                            }
                            pd.toString();
                            productList.add(productBuilder.build());
                            fp = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
                            break;
                        }
                    }
                }
            }else {
                // With both product caches empty, the single id is queried as in-app or
                // subscription by billingType; the early return keeps this path away from the
                // broadcast below.
                ArrayList productList = new ArrayList();
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(TextUtils.equals("inapp", this.billingType) ? "inapp" : "subs")
                        .setProductId(this.skuId).build());
                QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                BillingClient bm = BillingManager.getBillingClient(outer);

                bm.queryProductDetailsAsync(queryParams, new BillingManager$PurchaseFlowRunnable$1(this));
                return;
            }
        } else {
            // On the legacy path the subscription SKU cache is searched whenever it has entries,
            // whatever billingType says, and the in-app cache only when the subscription cache is
            // empty.
            if (BillingManager.getSkuDetailsSub(outer).size() > 0) {
                // Locks the same list object that BillingManager$2$1 locks while refilling it, so
                // the search never sees a half-replaced cache.
                synchronized (BillingManager.getSkuDetailsSub(outer)) {
                    for (int i = 0; i < BillingManager.getSkuDetailsSub(outer).size(); i++) {
                        if (TextUtils.equals(skuId, ((SkuDetails) BillingManager.getSkuDetailsSub(outer).get(i)).getSku())) {
                            SkuDetails skuDetails = (SkuDetails) BillingManager.getSkuDetailsSub(outer).get(i);
                            fp = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                            break;
                        }
                    }
                }
            } else if (BillingManager.getSkuDetailsInApp(outer).size() > 0) {
                synchronized (BillingManager.getSkuDetailsInApp(outer)) {
                    for (int i = 0; i < BillingManager.getSkuDetailsInApp(outer).size(); i++) {
                        if (TextUtils.equals(skuId, ((SkuDetails) BillingManager.getSkuDetailsInApp(outer).get(i)).getSku())) {
                            SkuDetails skuDetails = (SkuDetails) BillingManager.getSkuDetailsInApp(outer).get(i);
                            fp = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                            break;
                        }
                    }
                }
            }

            // A legacy cache miss queries the single id with billingType as the SKU type, and
            // BillingManager$PurchaseFlowRunnable$2 launches from the reply.
            if (fp == null){
                ArrayList arrayList = new ArrayList();
                arrayList.add(this.skuId);
                ArrayList skuList = new ArrayList(arrayList);
                String itemType = this.billingType;
                BillingClient bm = BillingManager.getBillingClient(outer);

                SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(itemType).setSkusList(skuList).build();
                bm.querySkuDetailsAsync(params, new BillingManager$PurchaseFlowRunnable$2(this));
                return;
            }
        }
        if (fp != null)
        {
            int i;
            // Only OK counts as success; any other launch code, or a null fp from a product-cache
            // miss, reaches the broadcast.
            i = BillingManager.getBillingClient(outer).launchBillingFlow(BillingManager.getActivity(outer), fp).getResponseCode();
            if (i == BillingClient.BillingResponseCode.OK) {
                return;
            }
        }

        Intent intent = new Intent(outer.getContext().getClass().getName().concat("com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.zenviren.launcher");
        BillingManager.getActivity(outer).sendBroadcast(intent);
    }


}
