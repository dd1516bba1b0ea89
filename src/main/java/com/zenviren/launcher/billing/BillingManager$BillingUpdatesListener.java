/*
 * The owner of a BillingManager implements these callbacks: one after a successful first setup,
 * one with the manager's accumulated verified purchases.
 */
package com.zenviren.launcher.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public interface BillingManager$BillingUpdatesListener {
    void onBillingClientSetupFinished();

    void onPurchasesUpdated(ArrayList<Purchase> purchases);
}
