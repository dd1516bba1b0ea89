/*
 * Requests legacy SKU details of one item type and is built by
 * BillingManager.querySkuDetailsAsync. It copies the id list and sends one query. The reply goes
 * to BillingManager$2$1, which calls the caller's listener and then refills the in-app or
 * subscription SKU cache chosen by itemType.
 */
package com.zenviren.launcher.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$3 implements Runnable {
    final BillingManager outer;
    final String itemType;
    final SkuDetailsResponseListener listener;
    final List skuList;

    public BillingManager$3(BillingManager bm, ArrayList skus, String type, SkuDetailsResponseListener responseListener) {
        outer = bm;
        skuList= skus;
        itemType= type;
        listener= responseListener;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList(skuList);
        BillingClient bm = BillingManager.getBillingClient(outer);

        // A null itemType throws where run() is called, and that can be inside BillingManager$7's
        // setup callback when the request waited for a connection.
        if (itemType != null) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(itemType).setSkusList(arrayList).build();
            bm.querySkuDetailsAsync(params, new BillingManager$2$1(this));

            return;
        }
        throw new IllegalArgumentException("SKU type must be set");
    }

}
