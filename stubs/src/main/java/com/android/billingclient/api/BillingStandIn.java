// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not rebuilt here.
// Only the members the app calls. It answers unpaid: see BillingStandIn.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in store behind BillingClient. It starts empty: no products and no purchases, so the
 * app stays unpaid. Only a test's own calls add products (addProduct) or let the next purchase
 * flow for a product end with a purchase (grantNextPurchase).
 */
public final class BillingStandIn {
    private static final Map<String, ProductDetails> products = new HashMap<>();
    private static final Map<String, Purchase> granted = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();

    private BillingStandIn() {
    }

    /**
     * Offers a product: "inapp" with a one-time price, or "subs" billed every billingPeriod
     * (ISO 8601, e.g. "P1M"; ignored for "inapp").
     */
    public static synchronized void addProduct(String productId, String productType, String formattedPrice, String billingPeriod) {
        products.put(productId, new ProductDetails(productId, productType, formattedPrice, billingPeriod));
    }

    /**
     * Makes the next purchase flow for the purchase's product end with it; afterwards it is owned.
     */
    public static synchronized void grantNextPurchase(Purchase purchase) {
        for (String productId : purchase.getProducts()) {
            granted.put(productId, purchase);
        }
    }

    /**
     * Forgets all products and purchases.
     */
    public static synchronized void reset() {
        products.clear();
        granted.clear();
        owned.clear();
    }

    static synchronized List<ProductDetails> productDetails(List<QueryProductDetailsParams.Product> query) {
        ArrayList<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : query) {
            ProductDetails details = products.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                found.add(details);
            }
        }
        return found;
    }

    static synchronized List<SkuDetails> skuDetails(String skuType, List<String> skus) {
        ArrayList<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            ProductDetails details = products.get(sku);
            if (details == null || !details.getProductType().equals(skuType)) {
                continue;
            }
            String price = details.getOneTimePurchaseOfferDetails() != null
                    ? details.getOneTimePurchaseOfferDetails().getFormattedPrice()
                    : details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            found.add(new SkuDetails(sku, skuType, price));
        }
        return found;
    }

    static synchronized Purchase takeGrantedPurchase(String productId) {
        Purchase purchase = granted.remove(productId);
        if (purchase != null) {
            owned.add(purchase);
        }
        return purchase;
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        ArrayList<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned) {
            for (String productId : purchase.getProducts()) {
                ProductDetails details = products.get(productId);
                if (details != null && details.getProductType().equals(productType)) {
                    found.add(purchase);
                    break;
                }
            }
        }
        return found;
    }
}
