package launcher.remote;

import android.os.IBinder;

/**
 * Holds the remote service's binder, which is null until OpenIdConnection sets it; asBinder
 * returns it and PrefsManager.getOpenId transacts on it.
 */
public final class BinderProxy implements RemoteInterface {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
