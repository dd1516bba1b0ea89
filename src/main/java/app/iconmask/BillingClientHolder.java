/*
 * Wraps the billing client it is given and shares one static instance slot and a single-thread
 * executor, so tasks submitted there run one at a time in order.
 */
package app.iconmask;

import app.decorator.DecoratorSaver;

import com.android.billingclient.api.u_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BillingClientHolder implements DecoratorSaver {
    public static BillingClientHolder instance;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final u_2 billingClient;

    public BillingClientHolder(u_2 billingClient) {
        this.billingClient = billingClient;
    }
}
