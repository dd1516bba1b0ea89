/*
 * A raw Comparator whose sortType picks both the element type and the order: 0 compares ThemeData
 * by likeCount, 1 map entries by Double value, 2 Files, and any other value RankedItem by score.
 */
package app.clicks;

import app.sort.RankedItem;
import app.theme.data.ThemeData;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int sortType;

    public SortComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.sortType) {
            case 0:
                ThemeData f = (ThemeData) first;
                // Second minus first gives descending order, most likes first.
                return ((ThemeData) second).likeCount - f.likeCount;
            case 1:
                Map.Entry e1 = (Map.Entry) first;
                Map.Entry e2 = (Map.Entry) second;
                // Values are read swapped, so entries sort by descending value; a null value sorts
                // after any non-null one, and the same reference, including two nulls, compares
                // equal.
                Double v1 = (Double) e2.getValue();
                Double v2 = (Double) e1.getValue();
                if (v1 == v2) {
                    return 0;
                }
                if (v1 == null) {
                    return -1;
                }
                if (v2 == null) {
                    return 1;
                }
                return v1.compareTo(v2);
            case 2:
                // Directories before files, then by name
                File f1 = (File) first;
                File f2 = (File) second;
                if (f1.isDirectory() && f2.isFile()) {
                    return -1;
                }
                if (f1.isFile() && f2.isDirectory()) {
                    return 1;
                }
                // String.compareTo is case-sensitive, so 'Zeta' sorts before 'alpha'.
                return f1.getName().compareTo(f2.getName());
            default:
                return ((RankedItem) second).getScore() - ((RankedItem) first).getScore();
        }
    }
}
