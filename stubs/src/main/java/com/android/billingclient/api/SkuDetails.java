// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not rebuilt here.
// Only the members the app calls. It answers unpaid: see BillingStandIn.
package com.android.billingclient.api;

/**
 * A SKU the store offers: its id, type and formatted price.
 */
public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
