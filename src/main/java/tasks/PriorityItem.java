package tasks;

/**
 * An item ordered by priority. theme.MultiComparator puts lower priority values first and, on a
 * tie, the larger time first; app.core.SortComparator orders by priority() highest first.
 */
public class PriorityItem {
    public int priority;
    public long time;

    public int priority() {
        return this.priority;
    }
}
