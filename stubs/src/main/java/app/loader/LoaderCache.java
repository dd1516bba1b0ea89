// Stand-in: cache of an outside (ad) preloading library that is not part of this build. Only the
// field the store's ProcessTask reads.
package app.loader;

import java.util.ArrayList;

public final class LoaderCache {
    /** Preloaded items; stays empty without the library. */
    public static final ArrayList items = new ArrayList();

    private LoaderCache() {
    }
}
