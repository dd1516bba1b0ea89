/*
 * Holds one process-wide cached thread pool, created when the class initializes, plus a
 * per-instance executor slot that starts null.
 */
package app.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {

    public static final ExecutorService SHARED_EXECUTOR;

    public ExecutorService executor;

    static {
        // A cached pool creates threads on demand and reuses idle ones.
        SHARED_EXECUTOR = Executors.newCachedThreadPool();
    }
}
