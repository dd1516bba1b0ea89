/*
 * Holds two public static int arrays of resource ids for use elsewhere.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int[] themeAttrs = {2130968769};
    public static final int[] themeAttrsExtra = {2130969849, 2130969850};
}
