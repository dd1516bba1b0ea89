package com.zenviren.launcher.billing;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.z_2;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$3 implements Runnable {
    final BillingManager outer;
    final String itemType;
    final z_2 listener;
    final List skuList;

    public BillingManager$3(BillingManager bm, ArrayList skus, String type, z_2 responseListener) {
        outer = bm;
        skuList= skus;
        itemType= type;
        listener= responseListener;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList(skuList);
        c_2 bm = BillingManager.getBillingClient(outer);

        if (itemType != null) {
            e params = new e(1);
            params.b = itemType;
            params.c = arrayList;
            bm.f(params, new BillingManager$2$1(this));

            return;
        }
        throw new IllegalArgumentException("SKU type must be set");
    }

}
