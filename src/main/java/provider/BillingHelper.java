package provider;

import android.content.Context;

/**
 * The picker's per-process service helper that the injector keeps
 * (WallpaperComponents.getBillingService); it holds the context it was created for.
 */
public final class BillingHelper {
    public final Context context;

    private BillingHelper(Context context) {
        this.context = context;
    }

    public static BillingHelper create(Context context) {
        return new BillingHelper(context);
    }
}
