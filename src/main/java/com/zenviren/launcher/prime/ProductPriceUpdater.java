/*
 * Runnable that PrimeActivity posts to the UI thread to write product prices onto its purchase
 * buttons and cache them. It walks each ProductDetails, keeps only in-app products that have a
 * one-time offer, and matches the product ID against the two known IDs. Any other product is
 * skipped and leaves the buttons as they were.
 */
package com.zenviren.launcher.prime;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;

import app.core.PrefsManager;

import java.util.List;

public final class ProductPriceUpdater implements Runnable {
    public final PrimeActivity activity;
    public final List<ProductDetails> products;

    public ProductPriceUpdater(PrimeActivity activity, List<ProductDetails> list) {
        this.activity = activity;
        products = list;
    }

    @Override
    public final void run() {
        for (int i = 0; i < products.size(); i++) {
            ProductDetails productDetail = this.products.get(i);
            if (TextUtils.equals("inapp", productDetail.getProductType())) {
                ProductDetails.OneTimePurchaseOfferDetails offer = productDetail.getOneTimePurchaseOfferDetails();
                // A product without one-time offer details is skipped, so its button keeps its
                // earlier text.
                if (offer != null) {
                    String productId = productDetail.getProductId();
                    String price = offer.getFormattedPrice();
                    if (TextUtils.equals("newlook_prime_all", productId)) {
                        activity.binding.buyBt.setText(price);
                        // Stored under one_time_price, the key PrimeActivity.onCreate reads for
                        // the button's initial text.
                        PrefsManager.getInstance(this.activity).putString(PrefsManager.getPrefsName(this.activity), "one_time_price", price);
                    } else if (TextUtils.equals("newlook_ad_free", productId)) {
                        this.activity.binding.noAdBt.setText(price);
                        PrefsManager.getInstance(this.activity).putString(PrefsManager.getPrefsName(this.activity), "remove_ad_price", price);
                    }
                }
            } else {
                TextUtils.equals("subs", productDetail.getProductType());
            }
        }
    }
}
