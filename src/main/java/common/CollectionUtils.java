package common;

import java.util.Collection;

/**
 * Small collection checks.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Whether collection holds at least one element; false for null. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
