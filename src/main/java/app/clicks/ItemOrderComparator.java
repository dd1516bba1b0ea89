/*
 * Sorts items in one of two ways, chosen by kind. Kind 0 compares ThemeData by fileLastModified so
 * the newest comes first; any other kind compares RankedItem by rank, highest first.
 */
package app.clicks;

import com.welrovan.theme.store.MineThemeView;

import app.sort.RankedItem;
import app.theme.data.ThemeData;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
    public final int kind;

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // newest first
                ThemeData themeData = (ThemeData) obj;
                ThemeData themeData2 = (ThemeData) obj2;
                int i = MineThemeView.DEFAULT_EXTRA_VALUE;
                long j = themeData.fileLastModified;
                long j2 = themeData2.fileLastModified;
                // For example, j = 200 and j2 = 100 returns -1, so the first item sorts earlier;
                // equal times give 0.
                return j > j2 ? -1 : j == j2 ? 0 : 1;

            default:
                // highest rank first
                return ((RankedItem) obj2).rank - ((RankedItem) obj).rank;
        }
    }

    public ItemOrderComparator(int i) {
        super();
        this.kind = i;
    }
}
