/*
 * The one-method contract shared by these iterable types: supply an Iterator.
 */
package launcher.iterable;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
