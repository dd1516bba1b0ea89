package com.zenviren.launcher.prime;

import android.text.TextUtils;

import com.android.billingclient.api.n_2;
import com.android.billingclient.api.q;

import app.core.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public final class ProductPriceUpdater implements Runnable {
    public final PrimeActivity activity;
    public final List products;

    public ProductPriceUpdater(PrimeActivity activity, ArrayList list) {
        this.activity = activity;
        products = list;
    }

    @Override
    public final void run() {
        for (int i = 0; i < products.size(); i++) {
            q productDetail = (q) this.products.get(i);
            if (TextUtils.equals("inapp", productDetail.d)) {
                n_2 offer = productDetail.a();
                if (offer != null) {
                    String productId = productDetail.c;
                    String price = offer.a;
                    if (TextUtils.equals("newlook_prime_all", productId)) {
                        activity.binding.buyBt.setText(price);
                        PrefsManager.getInstance(this.activity).putString(PrefsManager.getPrefsName(this.activity), "one_time_price", price);
                    } else if (TextUtils.equals("newlook_ad_free", productId)) {
                        this.activity.binding.noAdBt.setText(price);
                        PrefsManager.getInstance(this.activity).putString(PrefsManager.getPrefsName(this.activity), "remove_ad_price", price);
                    }
                }
            } else {
                TextUtils.equals("subs", productDetail.d);
            }
        }
    }
}
