/*
 * Runs one of two billing steps for its BillingManager, picked by the mode passed in. The
 * constructor hands mode 0 to the first connection, and it runs only after setup succeeds. It
 * notifies the updates listener and then calls queryPurchases, which builds a mode-1 instance.
 * Mode 1 sends in-app and, where supported, subscription purchase queries, and every reply ends in
 * BillingManager.processQueryPurchases.
 */
package com.zenviren.launcher.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Mode 0 reports the finished setup and queries purchases, any other mode queries purchases.
 */
final class BillingManager$1 implements Runnable {
    public final int mode;
    final BillingManager outer;

    public BillingManager$1(BillingManager bm, int mode) {
        this.mode = mode;
        outer = bm;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BillingManager bm = this.outer;
                BillingManager.getBillingUpdatesListener(bm).onBillingClientSetupFinished();
                // By now BillingManager$7 has set the connected flag, so queryPurchases runs its
                // query at once instead of opening another connection.
                bm.queryPurchases();
                break;
            default:
                BillingManager bm1 = this.outer;
                if (BillingManager.getBillingClient(bm1) != null) {

                    QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP).build();

                    BillingManager.getBillingClient(bm1).queryPurchasesAsync(params, new BillingManager$2$1(this));

                    // The two queries are separate async calls, so processQueryPurchases and the
                    // updates listener can run twice, once per product type.
                    if (bm1.areSubscriptionsSupported()) {
                        QueryPurchasesParams paramsSub = QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS).build();

                        BillingManager.getBillingClient(bm1).queryPurchasesAsync(paramsSub, new BillingManager$2$2(this));
                    }
                }
                break;
        }
    }
}
