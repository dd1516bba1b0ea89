package com.zenviren.launcher.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

final class BillingManager$5 implements AcknowledgePurchaseResponseListener {
    public BillingManager$5() {
        super();
    }

    /**
     * Nothing more to do once a purchase is acknowledged.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
