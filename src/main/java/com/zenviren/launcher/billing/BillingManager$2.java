package com.zenviren.launcher.billing;

import app.dispatch.TaggedCallback;

import app.misc.AppCallbacks;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.r;
import com.android.billingclient.api.u_2;

import java.util.ArrayList;
import java.util.List;

final class BillingManager$2 implements Runnable {
    final BillingManager outer;
    final List inAppIds;
    final r productDetailsResponseListener;
    final List subIds;

    public BillingManager$2(BillingManager bm, ArrayList inAppList, r responseListener, ArrayList subList) {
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
                u_2 builder = new u_2(0);
                builder.c = "inapp";
                builder.b = (String)inAppIds.get(i);
                productList.add(builder.g());
            }
            TaggedCallback productParams = new TaggedCallback(3);
            productParams.setProducts(productList);
            AppCallbacks queryParams = new AppCallbacks(productParams);
            c_2 bm = BillingManager.getBillingClient(outer);

            bm.d(queryParams, new BillingManager$2$1(this));
        }
        if (!subIds.isEmpty()) {
            if (outer.areSubscriptionsSupported()) {
                ArrayList productList = new ArrayList();
                for (int i = 0; i < subIds.size(); i++) {
                    u_2 builder = new u_2(0);
                    builder.c = "subs";
                    builder.b = (String)subIds.get(i);
                    productList.add(builder.g());
                }
                TaggedCallback productParams = new TaggedCallback(3);
                productParams.setProducts(productList);
                AppCallbacks queryParams = new AppCallbacks(productParams);
                c_2 bm = BillingManager.getBillingClient(outer);

                bm.d(queryParams, new BillingManager$2$2(this));
            }
        }
    }

}
