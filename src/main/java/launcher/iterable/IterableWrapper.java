/*
 * Adapts a Sequence to java.lang.Iterable so it works in for-each loops; each iterator call is
 * forwarded to the wrapped sequence.
 */
package launcher.iterable;

import java.util.Iterator;

import app.sequences.SequenceSource;

public final class IterableWrapper implements Iterable {
    public final Sequence sequence;

    public IterableWrapper(SequenceSource sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        return this.sequence.iterator();
    }
}
