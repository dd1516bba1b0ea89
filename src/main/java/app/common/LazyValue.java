package app.common;

import kotlin.jvm.functions.Function0;

/**
 * A value built by its initializer on the first getValue() and kept afterwards; the initializer
 * runs at most once, also when several threads ask at the same time.
 */
public final class LazyValue {
    private Function0 initializer;
    private volatile Object value;
    private volatile boolean initialized;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = initializer.invoke();
                    initialized = true;
                    initializer = null;
                }
            }
        }
        return value;
    }
}
