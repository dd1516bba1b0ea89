package group;

import node.Node;

/**
 * A node that groups other nodes and can be switched on and off as a whole.
 */
public class GroupNode extends Node {
    public boolean active;

    public boolean isActive() {
        return active;
    }
}
