package com.zenviren.launcher.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.theme.util.ToastUtils;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.zenviren.launcher.R;
import com.zenviren.launcher.prime.PrimeActivity;
import com.zenviren.launcher.prime.PrimeProActivity;
import com.zenviren.launcher.util.Themes;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * The premium state: checks the store's signature on a purchase, records what BillingManager
 * reports as bought (the keys Themes.isPrimeUser and the prime pages read), and gates the prime
 * features behind the prime pages.
 */
public final class Security {
    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /** Preference keys of the purchase state, in the default shared preferences. */
    private static final String KEY_PURCHASED = "is_purchased";
    private static final String KEY_SUBSCRIBED = "is_subscribed";
    private static final String KEY_REMOVE_AD = "is_remove_ad";
    private static final String KEY_ALREADY_RATE = "key_already_rate";
    /** When the user left for the store from the rate dialog (AboutPreFragment), in ms. */
    public static final String KEY_RATE_CLICK_TIME = "key_rate_click_time";

    /**
     * The app's Play licence key (base64 X.509 RSA public key). It is not part of these sources;
     * while it is empty no purchase verifies.
     */
    private static String sBase64PublicKey = "";

    private Security() {
    }

    /**
     * Whether signature is the store's signature of signedData under the app's licence key. False
     * when any of them is missing.
     */
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(sBase64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = generatePublicKey(sBase64PublicKey);
        return verify(key, signedData, signature);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.w(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.w(TAG, "Signature exception.");
        }
        return false;
    }

    /** Records that the one-time prime product is owned. */
    public static void setPruchased(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_PURCHASED, true).apply();
        primeChanged(context);
    }

    /** Records that the ad-free product is owned. */
    public static void setRemoveAd(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_REMOVE_AD, true).apply();
    }

    /** Records whether a prime subscription is active. */
    public static void setSubscribed(Context context, boolean subscribed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
        primeChanged(context);
    }

    /**
     * Hands the recorded state to the flags that AppStartupTask copied it into, and tells the home
     * screen (Launcher$56) when the user has just become prime.
     */
    private static void primeChanged(Context context) {
        boolean prime = Themes.isPrimeUser(context);
        if (prime && !ToastUtils.primeUser) {
            context.sendBroadcast(new Intent("com.zenviren.launcher.user_got_prime_ACTION").setPackage(context.getPackageName()));
        }
        ToastUtils.primeUser = prime;
        KKStoreTabHostActivity.showDialogFlag = prime;
    }

    /**
     * Gate of a prime feature: true for a prime user. Otherwise a dialog tells that the feature is
     * prime and offers the prime page (PrimeProActivity), and false is returned.
     */
    public static boolean showPrimeDialog(final Activity activity) {
        if (Themes.isPrimeUser(activity)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.setting_pref_prime_tip)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, PrimeProActivity.class));
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
        return false;
    }

    /**
     * Lighter gate of a prime feature: true for a prime user. Otherwise the prime page
     * (PrimeActivity) opens directly and false is returned.
     */
    public static boolean showSomePrimeDialog(Activity activity) {
        if (Themes.isPrimeUser(activity)) {
            return true;
        }
        PrimeActivity.start(activity);
        return false;
    }

    /**
     * Called when a settings screen comes back: if the user left for the store from the rate
     * dialog, the app counts as rated and the rate dialog is not offered again.
     */
    public static void checkHasRate(Activity activity) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getLong(KEY_RATE_CLICK_TIME, 0L) > 0L) {
            prefs.edit().putBoolean(KEY_ALREADY_RATE, true).remove(KEY_RATE_CLICK_TIME).apply();
        }
    }
}
