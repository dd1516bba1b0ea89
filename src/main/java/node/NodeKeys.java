package node;

import java.util.HashSet;
import java.util.Set;

/**
 * Keys of node attributes.
 */
public final class NodeKeys {

    /** Attribute keys left out when a node's attributes are copied; filled by the code that
     *  defines such keys. */
    public static final Set<Object> EXCLUDED_KEYS = new HashSet<>();

    private NodeKeys() {
    }
}
