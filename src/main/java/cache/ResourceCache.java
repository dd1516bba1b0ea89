/*
 * Exposes one static map, shared across the whole program, for callers to fill.
 */
package cache;

import java.util.HashMap;

public abstract class ResourceCache {
    public static final HashMap cache = new HashMap<>();

    static {
        new HashMap<>();
        new HashMap<>();
    }
}
