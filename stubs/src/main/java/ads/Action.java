// Stand-in for the ad SDK's interstitial controller (the ad library is not in the build). It has
// no ads to give: getAd answers null, so callers show nothing.
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Gives out and shows interstitial ads; showCount counts the screens that asked for one.
 */
public final class Action {
    public static int showCount;
    private static Action instance;

    private Action() {
    }

    public static synchronized Action getInstance(Context context) {
        if (instance == null) {
            instance = new Action();
        }
        return instance;
    }

    /**
     * The ad to show now (show is whether this turn may show one); null when none is loaded.
     */
    public AdInstance getAd(Activity activity, boolean show) {
        return null;
    }

    public void showAd(AdInstance ad, Activity activity, ViewGroup root) {
    }
}
