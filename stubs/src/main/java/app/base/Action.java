// Stand-in: holder of the application context used by an outside (ad) preloading library that is
// not part of this build. Only the field the store's ProcessTask reads.
package app.base;

import android.app.Application;

public final class Action {
    /** The application the preloader works for; null until the library is initialised. */
    public static Application application;

    private Action() {
    }
}
