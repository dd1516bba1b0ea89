package node;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a tree of items; a node's children are its items.
 */
public class Node {
    public final List<Node> items = new ArrayList<>();
}
