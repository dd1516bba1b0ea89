/*
 * Pairs a source with a filter. Each iterator call builds a new FilteredIterator, which reads both
 * fields from this object.
 */
package launcher.iterable;

import java.util.Iterator;

import app.functions.ColorSelectedCallback;
import app.functions.OptionSource;

public final class FilteredIterable implements Sequence {
    public final OptionSource source;

    public final ColorSelectedCallback filter;

    public FilteredIterable(SeedSource source, ColorSelectedCallback filter) {
        this.source = source;
        this.filter = filter;
    }

    @Override
    public Iterator iterator() {
        return new FilteredIterator(this);
    }
}
