package launcher.remote;

import android.os.IBinder;

/**
 * Returns whatever binder was assigned to remote, which is null until it is set.
 */
public final class BinderProxy implements RemoteInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
