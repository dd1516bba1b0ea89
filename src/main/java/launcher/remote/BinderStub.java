/*
 * A Binder that also implements RemoteInterface; NO_FLAGS is set to 0 in a static initializer.
 */
package launcher.remote;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }
}
