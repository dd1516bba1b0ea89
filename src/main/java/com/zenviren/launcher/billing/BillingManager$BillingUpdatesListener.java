package com.zenviren.launcher.billing;

import java.util.ArrayList;

public interface BillingManager$BillingUpdatesListener {
    void onBillingClientSetupFinished();

    void onPurchasesUpdated(ArrayList purchases);
}
