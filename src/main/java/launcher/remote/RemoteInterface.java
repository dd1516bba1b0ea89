package launcher.remote;

import android.os.IInterface;

/**
 * The remote OpenID service interface ("com.heytap.openid.IOpenID"); BinderProxy is its client
 * side and BinderStub its service side.
 */
public interface RemoteInterface extends IInterface {
}
