package openid;

import app.core.PrefsManager;
import app.openid.OpenIdConnection;

/**
 * The one client of the HeyTap OpenID service (LauncherUtils.getOpenId): a PrefsManager of type 2
 * whose editors field is the lock that getOpenId waits on and whose listener is the service
 * connection that fills its prefMaps with the remote interface.
 */
public final class OpenIdHelper {
    public static final PrefsManager instance = create();

    private OpenIdHelper() {
    }

    private static PrefsManager create() {
        PrefsManager helper = new PrefsManager(2);
        helper.editors = new Object();
        helper.listener = new OpenIdConnection(helper);
        return helper;
    }
}
