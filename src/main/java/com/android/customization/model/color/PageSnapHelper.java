/*
 * Snaps a RecyclerView that uses PageGridLayoutManager to whole pages. A fast fling sends onFling
 * to findTargetSnapPosition, which picks the first item of the next or previous page, and then to
 * a PageSmoothScroller aimed at that item. After a slow drag, SnapHelper settles through
 * findSnapView and calculateDistanceToFinalSnap, which use the manager's snap offset.
 * attachToRecyclerView must run first, because onFling and createSnapScroller read the stored
 * recyclerView.
 */
package com.android.customization.model.color;

import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class PageSnapHelper extends SnapHelper {
    /**
     * Stays null until attachToRecyclerView sets it.
     */
    public RecyclerView recyclerView;

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View focusedChild = null;
        if (!(layoutManager instanceof PageGridLayoutManager)) {
            return null;
        }
        PageGridLayoutManager pageGridLayoutManager = (PageGridLayoutManager) layoutManager;
        // A focused child takes priority over the first item of the current page.
        if (pageGridLayoutManager.getFocusedChild() != null) {
            return pageGridLayoutManager.getFocusedChild();
        }
        if (pageGridLayoutManager.getChildCount() > 0) {
            // Adapter position of the first item on the current page
            int f = pageGridLayoutManager.findCurrentPageIndex() * pageGridLayoutManager.pageSize;
            // Only attached children are searched, so the first item of the page is found only if
            // it is laid out.
            for (int i = 0; i < pageGridLayoutManager.getChildCount(); i++) {
                if (pageGridLayoutManager.getPosition(pageGridLayoutManager.getChildAt(i)) == f) {
                    focusedChild = pageGridLayoutManager.getChildAt(i);
                    break;
                }
            }
            if (focusedChild != null) {
                return focusedChild;
            }
            // Falls back to the first attached child when the first item of the page is not
            // attached.
            return pageGridLayoutManager.getChildAt(0);
        }
        return null;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int i, int i2) {
        if (!(layoutManager instanceof PageGridLayoutManager)) {
            return -1;
        }
        PageGridLayoutManager pageGridLayoutManager = (PageGridLayoutManager) layoutManager;
        // A fling faster than 1000 moves one page forward or back
        if (pageGridLayoutManager.canScrollHorizontally()) {
            // Example: pageSize 6, pageIndex 2, 4 pages. A velocity of 1500 targets page 3,
            // position 18. On the last page the index is clamped, so the target stays on that
            // page.
            if (i > 1000) {
                int i3 = pageGridLayoutManager.pageIndex + 1;
                if (i3 >= pageGridLayoutManager.getPageCount()) {
                    i3 = pageGridLayoutManager.getPageCount() - 1;
                }
                return i3 * pageGridLayoutManager.pageSize;
            } else if (i < -1000) {
                // Clamped at page 0, so a backward fling on the first page returns position 0.
                int i4 = pageGridLayoutManager.pageIndex - 1;
                if (i4 < 0) {
                    i4 = 0;
                }
                return i4 * pageGridLayoutManager.pageSize;
            }
        } else if (pageGridLayoutManager.canScrollVertically()) {
            // Only the axis the manager scrolls along is read; a horizontal manager never looks at
            // the vertical velocity.
            if (i2 > 1000) {
                int i5 = pageGridLayoutManager.pageIndex + 1;
                if (i5 >= pageGridLayoutManager.getPageCount()) {
                    i5 = pageGridLayoutManager.getPageCount() - 1;
                }
                return i5 * pageGridLayoutManager.pageSize;
            } else if (i2 < -1000) {
                int i6 = pageGridLayoutManager.pageIndex - 1;
                return (i6 >= 0 ? i6 : 0) * pageGridLayoutManager.pageSize;
            }
        }
        // Slower flings, or a manager that scrolls on neither axis, return -1, which onFling
        // treats as not handled.
        return -1;
    }

    @Override
    public final boolean onFling(int i, int i2) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null || this.recyclerView.getAdapter() == null) {
            return false;
        }
        // This gate accepts speed on either axis, but findTargetSnapPosition reads only the
        // scrolling axis. A fast cross-axis fling therefore gets -1 and onFling returns false.
        if ((Math.abs(i2) > 1000 || Math.abs(i) > 1000) && (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            LinearSmoothScroller createSnapScroller = createSnapScroller(layoutManager);
            if (createSnapScroller == null) {
                return false;
            }
            int findTargetSnapPosition = findTargetSnapPosition(layoutManager, i, i2);
            if (findTargetSnapPosition == -1) {
                return false;
            }
            createSnapScroller.setTargetPosition(findTargetSnapPosition);
            layoutManager.startSmoothScroll(createSnapScroller);
            return true;
        }
        return false;
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int position = layoutManager.getPosition(view);
        int[] iArr = new int[2];
        // Other layout managers get {0, 0}, which means no further scroll.
        return layoutManager instanceof PageGridLayoutManager ? ((PageGridLayoutManager) layoutManager).getSnapOffset(position) : iArr;
    }

    @Override
    public final LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            // The scroller is built from the stored recyclerView, not from the layoutManager
            // argument.
            return new PageSmoothScroller(this.recyclerView);
        }
        return null;
    }
}
