package app.threading;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Has no members; its only effect is the static initializer, run when the class is first
 * initialized.
 */
public final class ConcurrentMapHolder {

    static {
        // The created map is not kept.
        new ConcurrentHashMap();
    }
}
