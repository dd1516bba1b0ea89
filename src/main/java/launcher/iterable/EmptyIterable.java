/*
 * One shared Sequence that returns the same EmptyIterator.INSTANCE from every iterator call, so no
 * iterator is allocated.
 */
package launcher.iterable;

import java.util.Iterator;

import app.collections.EmptyIterator;

public final class EmptyIterable implements Sequence {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
