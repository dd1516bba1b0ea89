/*
 * One Comparator whose kind picks the ordering: kind 0 orders map entries by Double value, largest
 * first; kind 1 puts directories before files, otherwise by name; kind 2 orders PriorityItem
 * objects by descending priority; kind 3 orders files by lastModified, newest first.
 */
package app.core;

import tasks.PriorityItem;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                Double baseValue = (Double) ((Map.Entry) b).getValue();
                Double compareValue = (Double) ((Map.Entry) a).getValue();
                if (baseValue == compareValue) {
                    return 0;
                }
                // Comparing b's value to a's gives descending order: a = 5.0, b = 2.0 returns a
                // negative value, so a comes first; a null value sorts after any non-null one.
                if (baseValue != null && compareValue != null) {
                    return baseValue.compareTo(compareValue);
                }
                return baseValue == null ? -1 : 1;
            }
            case 1: {
                // Directories before files, then by name
                File fileA = (File) a;
                File fileB = (File) b;
                if (fileA.isDirectory() && fileB.isFile()) {
                    return -1;
                }
                // Returns 1 only when a is a file and b a directory; two directories or two files
                // fall to name order.
                if (!fileA.isFile() || !fileB.isDirectory()) {
                    return fileA.getName().compareTo(fileB.getName());
                }
                return 1;
            }
            case 2: {
                // Subtracting a from b puts higher priority first: a = 3, b = 7 gives 4, so b
                // sorts before a.
                return ((PriorityItem) b).priority() - ((PriorityItem) a).priority();
            }
            case 3: {
                // Newest first
                long timeA = ((File) a).lastModified();
                long timeB = ((File) b).lastModified();
                long diff = timeA - timeB;
                if (diff > 0) {
                    return -1;
                }
                return diff == 0 ? 0 : 1;
            }
            default:
                android.support.v4.media.FloatAndStringSteps.v(a);
                android.support.v4.media.FloatAndStringSteps.v(b);
                throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        switch (kind) {
            case 1:
                return true;
            case 3:
                return true;
            default:
                return super.equals(obj);
        }
    }
}
