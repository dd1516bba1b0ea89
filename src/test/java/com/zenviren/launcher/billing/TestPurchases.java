package com.zenviren.launcher.billing;

import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/**
 * Test-only store signing: installs a fresh licence key in Security and signs purchases with it,
 * as the store would sign them with the app's real key.
 */
public final class TestPurchases {
    private final KeyPair keys;

    public TestPurchases() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        Field key = Security.class.getDeclaredField("sBase64PublicKey");
        key.setAccessible(true);
        key.set(null, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
    }

    /** Removes the test key again, so that nothing verifies. */
    public static void forgetKey() throws Exception {
        Field key = Security.class.getDeclaredField("sBase64PublicKey");
        key.setAccessible(true);
        key.set(null, "");
    }

    /** An acknowledged, purchased productId, signed with the test key. */
    public Purchase purchase(String productId) throws Exception {
        String json = "{\"productId\":\"" + productId + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-" + productId + "\",\"acknowledged\":true}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes());
        return new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
    }
}
