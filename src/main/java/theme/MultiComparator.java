/*
 * Comparator whose ordering rule is picked by mode; each mode expects its own element type and
 * throws ClassCastException on any other.
 */
package theme;

import app.theme.data.ThemeData;

import scoring.ScoredItem;

import tasks.PriorityItem;

import java.util.Comparator;
import java.util.Map;

public final class MultiComparator implements Comparator {

    public final int mode;

    public MultiComparator(int styles) {
        this.mode = styles;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (this.mode) {
            case 0:
                ThemeData data1 = (ThemeData) o1;
                ThemeData data2 = (ThemeData) o2;
                // Mode 0 puts the most recently modified theme file first.
                return Long.compare(data2.fileLastModified, data1.fileLastModified);
            case 1:
                ScoredItem pair1 = (ScoredItem) o1;
                ScoredItem pair2 = (ScoredItem) o2;
                // Higher score comes first; the difference is cast to int, so a gap below 1 counts
                // as equal.
                return (int) (pair2.score - pair1.score);
            case 2:
                Map.Entry entry1 = (Map.Entry) o1;
                Map.Entry entry2 = (Map.Entry) o2;
                // Map entries with the larger Double value come first.
                return ((Double) entry2.getValue()).compareTo((Double) entry1.getValue());
            default:
                PriorityItem v = (PriorityItem) o1;
                PriorityItem w = (PriorityItem) o2;
                // Null items sort before non-null ones, then lower priority comes first, then the
                // later time.
                if (v == null && w == null) {
                    return 0;
                }
                if (v == null) {
                    return -1;
                }
                if (w == null) {
                    return 1;
                }
                if (v.priority != w.priority) {
                    return v.priority - w.priority;
                }
                return Long.compare(w.time, v.time);
        }
    }
}
