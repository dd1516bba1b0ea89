package ads;

import android.content.Context;

/**
 * Set-up of the ad SDK. The application stores where the ad configuration lives; the screens
 * that show ads call prepare first.
 */
public final class AdInitializer {

    /** Address of the ad configuration file; set once by LauncherApplication.onCreate. */
    public static String configUrl;

    private AdInitializer() {
    }

    /**
     * Readies the ad SDK before an ad is shown. This build bundles no ad SDK (its stand-ins show
     * nothing), so there is nothing to initialise and nothing is fetched.
     */
    public static void prepare(Context context) {
    }
}
