/*
 * Fetches product details for a list of in-app ids and a list of subscription ids.
 * BillingManager.queryProductDetailsAsync builds it and runs it directly or after a successful
 * connection. Each non-empty list becomes one query. In-app replies go to BillingManager$2$1 and
 * subscription replies to BillingManager$2$2. Each refills its own cache, and both forward to the
 * same caller listener, so that listener is called zero, one or two times.
 */
package com.zenviren.launcher.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$2 implements Runnable {
    final BillingManager outer;
    /**
     * Both id lists must be non-null, because run() calls isEmpty on each and casts every element
     * to String.
     */
    final List inAppIds;
    final ProductDetailsResponseListener productDetailsResponseListener;
    final List subIds;

    public BillingManager$2(BillingManager bm, ArrayList inAppList, ProductDetailsResponseListener responseListener, ArrayList subList) {
        outer = bm;
        inAppIds= inAppList;
        productDetailsResponseListener = responseListener;
        subIds = subList;
    }

    @Override
    public final void run() {

        if (!inAppIds.isEmpty()){
            ArrayList productList = new ArrayList();
            for (int i = 0; i < inAppIds.size(); i++) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId((String) inAppIds.get(i)).build());
            }
            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            // The client is used directly; the caller of run() has either found the service
            // connected or just had setup report OK.
            BillingClient bm = BillingManager.getBillingClient(outer);

            bm.queryProductDetailsAsync(queryParams, new BillingManager$2$1(this));
        }
        if (!subIds.isEmpty()) {
            // When the client reports subscriptions as unsupported, the subscription ids are
            // dropped and the listener gets no reply for them.
            if (outer.areSubscriptionsSupported()) {
                ArrayList productList = new ArrayList();
                for (int i = 0; i < subIds.size(); i++) {
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .setProductId((String) subIds.get(i)).build());
                }
                QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                BillingClient bm = BillingManager.getBillingClient(outer);

                bm.queryProductDetailsAsync(queryParams, new BillingManager$2$2(this));
            }
        }
    }

}
