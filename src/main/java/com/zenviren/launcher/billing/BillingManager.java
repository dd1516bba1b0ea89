package com.zenviren.launcher.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.k0;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.r;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.z_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.zenviren.launcher.R;
import com.zenviren.launcher.prime.PrimeProActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public final class BillingManager {
    private final ArrayList mPurchases = new ArrayList<>();
    private final ArrayList mProductDetailsInApp = new ArrayList<>();
    private final ArrayList mProductDetailSub = new ArrayList<>();
    private final ArrayList mSkuDetailsInApp = new ArrayList<>();
    private final ArrayList mSkuDetailsSub = new ArrayList<>();
    private final Activity mActivity;
    private final BillingManager$BillingUpdatesListener mBillingUpdatesListener;
    private final c_2 mBillingClient;
    private boolean mCallback;
    private boolean mIsServiceConnected;

    /**
     * Constructor requires implementation of {@link BillingManager$BillingUpdatesListener} interface.
     */
    public BillingManager(Activity activity, BillingManager$BillingUpdatesListener updatesListener) {
        new ArrayList<>();
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        m_2 params = new m_2(0);
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        c_2 bm = new c_2(params, activity, this);
        mBillingClient = bm;
        startServiceConnection(new BillingManager$1(this, 0));
    }

    public static Activity getActivity(BillingManager bm) {
        return bm.mActivity;
    }

    public static c_2 getBillingClient(BillingManager bm) {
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
    public static void processQueryPurchases(BillingManager billingManager, k_2 billingResult, List list) {
        if (billingManager.mBillingClient != null && billingResult.a == 0) {
            list.size();
            billingManager.onPurchasesUpdated(billingResult, list);
            if (billingManager.mCallback) {
                Activity activity = billingManager.mActivity;
                if (activity != null) {
                    Toast toast;
                    int i = 0;
                    while (true) {
                        if (i >= list.size()) {
                            toast = Toast.makeText(activity, (int) R.string.no_purchase_active, 1);
                            break;
                        }
                        s_2 purchase = (s_2) list.get(i);
                        if (purchase.c.optInt("purchaseState", 1) != 4 && purchase.c.optBoolean("acknowledged", true) && isSignatureValid(purchase)) {
                            if (purchase.a().contains("newlook_prime_all")) {
                                Security.setPruchased(activity);
                                toast = Toast.makeText(activity, (int) R.string.premium_purchased, 1);
                                break;
                            }
                            if (purchase.a().contains("newlook_ad_free")) {
                                Security.setRemoveAd(activity);
                                Toast.makeText(activity, (int) R.string.premium_removed_ad, 1).show();
                            } else if (purchase.a().contains("pie_launcher_subscription_yearly") || purchase.a().contains("love_launcher_monthly_subs")) {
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
            int responseCode = billingResult.a;
        }
    }

    private static boolean isSignatureValid(s_2 purchase) {
        try {
            return Security.verifyPurchase(purchase.a, purchase.b);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Checks if product details are supported for current client
     */
    public final boolean areProductsDetailsSupported() {
        return this.mBillingClient.a("fff").a == 0;
    }

    /**
     * Checks if subscriptions are supported for current client
     */
    public final boolean areSubscriptionsSupported() {
        return this.mBillingClient.a("subscriptions").a == 0;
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
    public final void onPurchasesUpdated(@NonNull k_2 billingResult, @Nullable List<s_2> list) {
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            ArrayList mPurchases = this.mPurchases;
            if (list != null) {
                for (s_2 purchase : list) {
                    String signedData = purchase.a;
                    String signature = purchase.b;
                    try {
                        if (!Security.verifyPurchase(signedData, signature)) {
                            purchase.toString();
                            continue;
                        }
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        purchase.toString();
                        continue;
                    }
                    JSONObject purchaseJson = purchase.c;
                    // Acknowledge purchases that are not pending and not yet acknowledged
                    if (purchaseJson.optInt("purchaseState", 1) != 4 && !purchaseJson.optBoolean("acknowledged", true)) {
                        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        a_2 acknowledgeParams = new a_2(0);
                        acknowledgeParams.b = purchaseToken;
                        c_2 bc = this.mBillingClient;
                        if (bc != null) {
                            BillingManager$5 listener = new BillingManager$5();

                            if (!bc.b()) {
                                k_2 error = m0_2.l;
                                bc.l(k0.a(2, 3, error));
                            } else if (TextUtils.isEmpty(acknowledgeParams.b)) {
                                zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                bc.l(k0.a(26, 3, m0_2.i));
                            } else if (!bc.n) {
                                bc.l(k0.a(27, 3, m0_2.b));
                            } else if (bc.k(new g0_2(bc, acknowledgeParams, listener, 1), 30000L, new c0_2(2, bc, listener), bc.g()) == null) {
                                bc.l(k0.a(25, 3, bc.i()));
                            }
                        }
                    }
                    purchase.toString();
                    mPurchases.add(purchase);
                }
            }
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
        } else if (responseCode == 7) {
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
    public final void queryProductDetailsAsync(ArrayList inAppProducts, ArrayList subProducts, r productDetailsResponseListener) {
        BillingManager$2 queryProductDetailsRequest = new BillingManager$2(this, inAppProducts, productDetailsResponseListener, subProducts);

        if (mIsServiceConnected) {
            queryProductDetailsRequest.run();
        } else {
            startServiceConnection(queryProductDetailsRequest);
        }
    }

    public final void queryPurchases() {
        BillingManager$1 queryToExecute = new BillingManager$1(this, 1);
        if (mIsServiceConnected) {
            queryToExecute.run();
        } else {
            startServiceConnection(queryToExecute);
        }
    }

    public final void querySkuDetailsAsync(String itemType, ArrayList skuList, z_2 listener) {
        BillingManager$3 queryRequest = new BillingManager$3(this, skuList, itemType, listener);
        if (mIsServiceConnected) {
            queryRequest.run();
        } else {
            startServiceConnection(queryRequest);
        }
    }

    public final void startServiceConnection(Runnable executeOnSuccess) {
        c_2 bc = this.mBillingClient;
        BillingManager$7 listener = new BillingManager$7(this, executeOnSuccess);

        k_2 billingResult;
        if (bc.b()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            bc.m(k0.c(6));
            billingResult = m0_2.k;
        } else {
            int state = bc.a;
            if (state == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                billingResult = m0_2.d;
                bc.l(k0.a(37, 6, billingResult));
            } else if (state == 3) {
                zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingResult = m0_2.l;
                bc.l(k0.a(38, 6, billingResult));
            } else {
                bc.a = 1;
                zzb.zzj("BillingClient", "Starting in-app billing setup.");
                bc.h = new j0_2(bc, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                PackageManager packageManager = bc.e.getPackageManager();
                List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
                // Reason code reported when the billing service can't be bound
                int failureCode = 1;
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", bc.b);
                            if (bc.e.bindService(intent2, bc.h, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                            failureCode = 39;
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                            failureCode = 40;
                        }
                    }
                } else {
                    failureCode = 41;
                }
                bc.a = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                billingResult = m0_2.c;
                bc.l(k0.a(failureCode, 6, billingResult));
            }

        }
        listener.onBillingSetupFinished(billingResult);

    }
}
