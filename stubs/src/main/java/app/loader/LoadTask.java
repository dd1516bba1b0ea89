// Stand-in: preload job of an outside (ad) preloading library that is not part of this build.
// Without the library there is nothing to preload, so running it does nothing.
package app.loader;

import android.app.Application;

public final class LoadTask implements Runnable {
    public final Application application;
    public final int kind;

    public LoadTask(Application application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
