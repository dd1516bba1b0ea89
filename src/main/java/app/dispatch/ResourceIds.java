/*
 * Holds five attribute resource ids in a fixed order for lookups.
 */
package app.dispatch;

public abstract class ResourceIds {
    public static final int[] attrIds = {2130968656, 2130968657, 2130969137, 2130969205, 2130969252};
}
