package com.zenviren.launcher.billing;

import com.android.billingclient.api.w;
import com.android.billingclient.api.x_2;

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
                bm.queryPurchases();
                break;
            default:
                BillingManager bm1 = this.outer;
                if (BillingManager.getBillingClient(bm1) != null) {

                    w paramsInApp = new w();
                    paramsInApp.a = "inapp";
                    x_2 params = new x_2(paramsInApp);

                    BillingManager.getBillingClient(bm1).e(params, new BillingManager$2$1(this));

                    if (bm1.areSubscriptionsSupported()) {
                        w paramsSubs = new w();
                        paramsSubs.a = "subs";
                        x_2 paramsSub = new x_2(paramsSubs);

                        BillingManager.getBillingClient(bm1).e(paramsSub, new BillingManager$2$2(this));
                    }
                }
                break;
        }
    }
}
