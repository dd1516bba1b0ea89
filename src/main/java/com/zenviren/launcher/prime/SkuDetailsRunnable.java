/*
 * Matches the SKU id to one of three plan views and a preference key, shows the price on that view
 * and writes it under that key in the PrefsManager preferences. The three ids each pick their own
 * view and key; any other id changes nothing.
 */
package com.zenviren.launcher.prime;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

import app.core.PrefsManager;

/**
 * Mode 0: shows one SKU's price on the prime page's matching plan (one-time, yearly or monthly)
 * and keeps it for the next visit, as the product-details path does.
 */
public final class SkuDetailsRunnable implements Runnable {
    public final int mode;
    public final SkuDetails skuDetails;
    public final PrimeProActivity activity;

    public SkuDetailsRunnable(int mode, SkuDetails skuDetails, PrimeProActivity activity) {
        this.mode = mode;
        this.skuDetails = skuDetails;
        this.activity = activity;
    }

    @Override
    public void run() {
        String sku = skuDetails.getSku();
        // The billing library's formatted price, currency sign included, so it is shown and stored
        // as text unchanged.
        String price = skuDetails.getPrice();
        PrimePriceView priceView;
        String key;
        // TextUtils.equals accepts a null sku, which then falls through to the final return.
        if (TextUtils.equals("newlook_prime_all", sku)) {
            priceView = activity.getBinding().ppvForever;
            key = "one_time_price";
        } else if (TextUtils.equals("pie_launcher_subscription_yearly", sku)) {
            priceView = activity.getBinding().ppvYear;
            key = "year_sub_price";
        } else if (TextUtils.equals("love_launcher_monthly_subs", sku)) {
            priceView = activity.getBinding().ppvMonth;
            key = "month_sub_price";
        } else {
            return;
        }
        priceView.setPrice(price);
        // Written only after a plan matched, so the stored key always agrees with the view that
        // was updated.
        PrefsManager.getInstance(activity).putString(PrefsManager.getPrefsName(activity), key, price);
    }
}
