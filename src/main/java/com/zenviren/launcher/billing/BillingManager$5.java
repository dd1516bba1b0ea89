package com.zenviren.launcher.billing;

import com.android.billingclient.api.b_2;

final class BillingManager$5 implements b_2 {
    public BillingManager$5() {
        super();
    }
}
