/*
 * On each scroll, turns the top and bottom visible rows into keys of the activity's
 * sectionPositions map by walking back to the nearest position stored there as a value. It then
 * sets the RulerView's start and end indexes to those keys' places in its letters, redrawing only
 * on change.
 */
package launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.zenviren.launcher.views.RulerView;

import java.util.HashMap;
import java.util.Set;

// Finds the sections of the first and last visible rows and marks them on the ruler.
public final class LauncherScrollListener extends RecyclerView.OnScrollListener {
    public final ChoseAppsActivity activity;

    public LauncherScrollListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstPosition = 0;
        View child = recyclerView.getChildAt(0);
        if (child != null) {
            firstPosition = recyclerView.getChildLayoutPosition(child);
        }

        // Both sections stay "1" when the backward search reaches -1 without finding a position in
        // the map.
        String endSection = "1";
        int childCount = recyclerView.getChildCount();
        child = recyclerView.getChildAt(childCount - 1);
        int lastPosition;
        if (child != null) {
            lastPosition = recyclerView.getChildLayoutPosition(child);
        } else {
            // With no child, the last visible row is taken to be the first one.
            lastPosition = firstPosition;
        }

        String startSection = "1";
        // Walks back from the first visible row; if several keys map to the found position, the
        // last one iterated wins. Example: with {A=0, B=5} and first row 7, it checks 7, 6, 5 and
        // picks B.
        while (firstPosition >= 0) {
            if (this.activity.sectionPositions.containsValue(firstPosition)) {
                HashMap sections = this.activity.sectionPositions;
                for (String key : (Set<String>) sections.keySet()) {
                    if ((Integer) sections.get(key) == firstPosition) {
                        startSection = key;
                    }
                }
                break;
            }

            --firstPosition;
        }

        while (lastPosition >= 0) {
            if (this.activity.sectionPositions.containsValue(lastPosition)) {
                HashMap sections = this.activity.sectionPositions;
                for (String key : (Set<String>) sections.keySet()) {
                    if ((Integer) sections.get(key) == lastPosition) {
                        endSection = key;
                    }
                }
                break;
            }

            --lastPosition;
        }

        RulerView ruler = this.activity.rulerView;
        // Keys are upper-cased before the lookup, so a lower-case key matches an upper-case
        // letter.
        int startIndex = ruler.letters.indexOf(startSection.toUpperCase());
        int endIndex = ruler.letters.indexOf(endSection.toUpperCase());
        // Redraw only when either index moved; -1 for an absent key is stored as 1.
        if (startIndex != ruler.startIndex || endIndex != ruler.endIndex) {
            ruler.startIndex = startIndex == -1 ? 1 : startIndex;
            ruler.endIndex = endIndex == -1 ? 1 : endIndex;
            ruler.invalidate();
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
