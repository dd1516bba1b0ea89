/*
 * Wraps one BillingClient tied to an activity. The constructor builds the client with itself as
 * purchases listener and connects. Each public request method wraps its work in a Runnable that
 * runs at once when connected, or after BillingManager$7 reports a successful setup. Detail
 * queries fill four caches that the purchase flow reads: product and legacy SKU details, each
 * split into in-app and subscription. The static accessors let the helper classes reach this
 * state. Purchases from queries and from completed flows both end in onPurchasesUpdated, which on
 * OK verifies, acknowledges and hands the stored list to the updates listener.
 */
package com.zenviren.launcher.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenviren.launcher.R;
import com.zenviren.launcher.prime.PrimeProActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Every OK onPurchasesUpdated call appends its verified purchases here, and nothing in this
     * class removes them, so the listener receives the running total.
     */
    private final ArrayList<Purchase> mPurchases = new ArrayList<>();
    /**
     * Product-details caches, replaced wholesale by BillingManager$2$1 and BillingManager$2$2
     * under their own locks and searched by BillingManager$PurchaseFlowRunnable.
     */
    private final ArrayList mProductDetailsInApp = new ArrayList<>();
    private final ArrayList mProductDetailSub = new ArrayList<>();
    /**
     * Legacy SKU caches, refilled by BillingManager$2$1 from querySkuDetailsAsync replies.
     */
    private final ArrayList mSkuDetailsInApp = new ArrayList<>();
    private final ArrayList mSkuDetailsSub = new ArrayList<>();
    private final Activity mActivity;
    private final BillingManager$BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    /**
     * When set, processQueryPurchases shows toasts about restored purchases; BillingManager$7
     * clears it after a setup that was not for a purchase flow.
     */
    private boolean mCallback;
    /**
     * BillingManager$7 sets this true on setup code 0 and false on disconnect; the request methods
     * read it to choose between running now and connecting first.
     */
    private boolean mIsServiceConnected;

    /**
     * Constructor requires implementation of {@link BillingManager$BillingUpdatesListener} interface.
     */
    public BillingManager(Activity activity, BillingManager$BillingUpdatesListener updatesListener) {
        new ArrayList<>();
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // The check runs before the client is built, so a null activity fails before any
        // connection starts.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Registering this instance as listener makes the results of launched flows arrive in
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // On success the first connection runs mode 0 of BillingManager$1, which notifies the
        // listener and then queries purchases.
        startServiceConnection(new BillingManager$1(this, 0));
    }

    /**
     * These static accessors give the helper classes in this package the live fields and lists
     * themselves, not copies.
     */
    public static Activity getActivity(BillingManager bm) {
        return bm.mActivity;
    }

    public static BillingClient getBillingClient(BillingManager bm) {
        return bm.mBillingClient;
    }

    public static BillingManager$BillingUpdatesListener getBillingUpdatesListener(BillingManager bm) {
        return bm.mBillingUpdatesListener;
    }

    public static boolean getCallback(BillingManager bm) {
        return bm.mCallback;
    }

    public static ArrayList getProductDetailSub(BillingManager bm) {
        return bm.mProductDetailSub;
    }

    public static ArrayList getProductDetailsInApp(BillingManager bm) {
        return bm.mProductDetailsInApp;
    }

    public static ArrayList getSkuDetailsInApp(BillingManager bm) {
        return bm.mSkuDetailsInApp;
    }

    public static ArrayList getSkuDetailsSub(BillingManager bm) {
        return bm.mSkuDetailsSub;
    }

    public static void clearCallback(BillingManager bm) {
        bm.mCallback = false;
    }

    public static void setServiceConnected(BillingManager bm, boolean connected) {
        bm.mIsServiceConnected = connected;
    }

    /**
     * Forwards the result of a purchases query and, when requested, tells the user what was restored.
     */
    public static void processQueryPurchases(BillingManager billingManager, BillingResult billingResult, List<Purchase> list) {
        // Only an OK result with a client is forwarded; other codes are dropped without telling
        // the listener.
        if (billingManager.mBillingClient != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            list.size();
            // Passing the result through onPurchasesUpdated gives queried purchases the same
            // verification, acknowledgement and accumulation as purchases from a completed flow.
            billingManager.onPurchasesUpdated(billingResult, list);
            if (billingManager.mCallback) {
                Activity activity = billingManager.mActivity;
                if (activity != null) {
                    Toast toast;
                    int i = 0;
                    // The loop stops at the first qualifying purchase of the first checked id and
                    // picks the purchased toast. Otherwise it runs past the last element and picks
                    // the no-purchase toast; an empty list goes there at once.
                    while (true) {
                        if (i >= list.size()) {
                            toast = Toast.makeText(activity, (int) R.string.no_purchase_active, 1);
                            break;
                        }
                        Purchase purchase = list.get(i);
                        // A purchase counts only when it is not pending, is already acknowledged
                        // and has a valid signature.
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING && purchase.isAcknowledged() && isSignatureValid(purchase)) {
                            if (purchase.getProducts().contains("newlook_prime_all")) {
                                Security.setPruchased(activity);
                                toast = Toast.makeText(activity, (int) R.string.premium_purchased, 1);
                                break;
                            }
                            // The other checked ids record their state and show their toast at
                            // once, and the loop then moves on to the next purchase.
                            if (purchase.getProducts().contains("newlook_ad_free")) {
                                Security.setRemoveAd(activity);
                                Toast.makeText(activity, (int) R.string.premium_removed_ad, 1).show();
                            } else if (purchase.getProducts().contains("pie_launcher_subscription_yearly") || purchase.getProducts().contains("love_launcher_monthly_subs")) {
                                Security.setSubscribed(activity, true);
                                Toast.makeText(activity, (int) R.string.premium_purchased, 1).show();
                            }
                        }
                        i++;
                    }
                    toast.show();
                }
            }
        } else {
            int responseCode = billingResult.getResponseCode();
        }
    }

    /**
     * An IOException from Security.verifyPurchase is logged and treated as an invalid signature.
     */
    private static boolean isSignatureValid(Purchase purchase) {
        try {
            return Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Checks if product details are supported for current client
     */
    public final boolean areProductsDetailsSupported() {
        // BillingManager$PurchaseFlowRunnable uses this to choose between the product-details API
        // and the legacy SKU API.
        return this.mBillingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Checks if subscriptions are supported for current client
     */
    public final boolean areSubscriptionsSupported() {
        // Asks the client on every call; BillingManager$1 and BillingManager$2 call it before each
        // subscription query.
        return this.mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Get the Context the BillingManager is running in.
     */
    public final Activity getContext() {
        return this.mActivity;
    }

    /**
     * Start a purchase flow
     */
    public final void initiatePurchaseFlow(String skuId, String billingType) {
        // Building the runnable already records skuId in PrimeProActivity.lastClickPrimeKey, even
        // if the connection later fails.
        BillingManager$PurchaseFlowRunnable purchaseFlowRequest = new BillingManager$PurchaseFlowRunnable(this, skuId, billingType);
        if (mIsServiceConnected) {
            purchaseFlowRequest.run();
        } else {
            startServiceConnection(purchaseFlowRequest);
        }
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // Code 0 (OK) verifies, acknowledges and collects each purchase. Code 7
        // (ITEM_ALREADY_OWNED) records ownership from the last clicked id. Every other code
        // changes nothing here.
        if (responseCode == 0) {
            ArrayList<Purchase> mPurchases = this.mPurchases;
            if (list != null) {
                for (Purchase purchase : list) {
                    String signedData = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    try {
                        // A purchase that fails verification, or whose check throws IOException,
                        // is skipped entirely: it is neither acknowledged nor stored.
                        if (!Security.verifyPurchase(signedData, signature)) {
                            purchase.toString();
                            continue;
                        }
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        purchase.toString();
                        continue;
                    }
                    // Acknowledge purchases that are not pending and not yet acknowledged
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING && !purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                        BillingClient bc = this.mBillingClient;
                        if (bc != null) {
                            // The acknowledgement runs asynchronously and BillingManager$5 ignores
                            // its reply, so the purchase is stored whether or not it succeeds.
                            bc.acknowledgePurchase(acknowledgeParams, new BillingManager$5());
                        }
                    }
                    purchase.toString();
                    mPurchases.add(purchase);
                }
            }
            // The listener gets the shared list itself, including purchases stored by earlier
            // calls, even when list is null.
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
        } else if (responseCode == 7) {
            // Play reports the item as already owned, so the id recorded last by
            // BillingManager$PurchaseFlowRunnable decides which state Security records; an id that
            // matches none of the checks records nothing.
            Activity activity = mActivity;
            if (activity != null) {
                if (TextUtils.equals(PrimeProActivity.lastClickPrimeKey, "newlook_ad_free")) {
                    Security.setRemoveAd(activity);
                } else if (TextUtils.equals(PrimeProActivity.lastClickPrimeKey, "newlook_prime_all")) {
                    Security.setPruchased(activity);
                } else if (TextUtils.equals(PrimeProActivity.lastClickPrimeKey, "love_launcher_monthly_subs") || TextUtils.equals(PrimeProActivity.lastClickPrimeKey, "pie_launcher_subscription_yearly")) {
                    Security.setSubscribed(activity, true);
                }
            }
        } else if (responseCode != 8 && responseCode != 1) {
            String str = PrimeProActivity.lastClickPrimeKey;
        }
    }

    /**
     * Query product details for the given in-app and subscription ids
     */
    public final void queryProductDetailsAsync(ArrayList inAppProducts, ArrayList subProducts, ProductDetailsResponseListener productDetailsResponseListener) {
        // The argument order differs from BillingManager$2's constructor, which takes the in-app
        // list, then the listener, then the subscription list.
        BillingManager$2 queryProductDetailsRequest = new BillingManager$2(this, inAppProducts, productDetailsResponseListener, subProducts);

        if (mIsServiceConnected) {
            queryProductDetailsRequest.run();
        } else {
            startServiceConnection(queryProductDetailsRequest);
        }
    }

    public final void queryPurchases() {
        // Mode 1 only queries purchases, so the listener's setup callback is not repeated.
        BillingManager$1 queryToExecute = new BillingManager$1(this, 1);
        if (mIsServiceConnected) {
            queryToExecute.run();
        } else {
            startServiceConnection(queryToExecute);
        }
    }

    /**
     * itemType is checked only when the request runs, in BillingManager$3, not here.
     */
    public final void querySkuDetailsAsync(String itemType, ArrayList skuList, SkuDetailsResponseListener listener) {
        BillingManager$3 queryRequest = new BillingManager$3(this, skuList, itemType, listener);
        if (mIsServiceConnected) {
            queryRequest.run();
        } else {
            startServiceConnection(queryRequest);
        }
    }

    public final void startServiceConnection(Runnable executeOnSuccess) {
        // Each call starts a connection with a new listener, and the runnable runs only if that
        // setup reports OK; a request whose connection fails does not run.
        mBillingClient.startConnection(new BillingManager$7(this, executeOnSuccess));
    }
}
