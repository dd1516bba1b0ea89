// Stand-in for the device makers' OAID (advertising id) client that the app carries (vivo's
// IdentifierId provider client; no Maven registry serves it). Reports that no OAID is supported.
package oaid;

import android.content.Context;

public final class OaidHelper {
    public static OaidHelper instance;
    public static Context appContext;
    /** Whether the device offers an OAID; never in this stand-in. */
    public static boolean isSupported;
    public static String oaid;
    public static OaidObserver oaidObserver;

    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext();
            instance = new OaidHelper();
        }
        return instance;
    }

    /** Would read the id of type from the device's provider; this stand-in has none to read. */
    public static void loadAndWaitForOaid(int type, String appId) {}
}
