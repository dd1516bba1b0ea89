package com.android.customization.model.color;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out as pages of rows by columns that scroll as a whole, horizontally or vertically;
 * PageSnapHelper makes the list settle on page boundaries. Every page fills the list's padded
 * area, and items are placed row by row within their page.
 */
public final class PageGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int rows;
    public final int columns;
    public final int orientation;
    /** Items on one page. */
    public final int pageSize;
    /** The page the list last settled on. */
    public int pageIndex;

    /** How far the content is scrolled, in pixels along the orientation. */
    private int offset;
    private int itemWidth;
    private int itemHeight;
    /** Set when a page was chosen by scrollToPosition and its offset is still to be placed. */
    private boolean pendingPageScroll;

    public PageGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
        this.pageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    public int getPageCount() {
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    /** The page whose start is nearest to the current scroll position; also kept in pageIndex. */
    public int findCurrentPageIndex() {
        int span = pageSpan();
        if (span <= 0) {
            return 0;
        }
        int page = Math.round((float) offset / span);
        pageIndex = Math.max(0, Math.min(page, Math.max(getPageCount() - 1, 0)));
        return pageIndex;
    }

    /** How far to scroll, as {dx, dy}, to bring the page holding position into place. */
    public int[] getSnapOffset(int position) {
        int target = (position / pageSize) * pageSpan();
        int[] distance = new int[2];
        if (orientation == HORIZONTAL) {
            distance[0] = target - offset;
        } else {
            distance[1] = target - offset;
        }
        return distance;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] distance = getSnapOffset(targetPosition);
        return new PointF(Integer.signum(distance[0]), Integer.signum(distance[1]));
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        pageIndex = position / pageSize;
        offset = pageIndex * pageSpan();
        pendingPageScroll = true;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        if (pendingPageScroll && pageSpan() > 0) {
            offset = pageIndex * pageSpan();
            pendingPageScroll = false;
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    /** Lays out the items that are at least partly visible at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(0, 0, getWidth(), getHeight());
        int span = pageSpan();
        for (int position = 0; position < getItemCount(); position++) {
            Rect frame = itemFrame(position, span);
            if (!Rect.intersects(frame, visible)) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, getWidth() - itemWidth, getHeight() - itemHeight);
            layoutDecoratedWithMargins(child, frame.left, frame.top, frame.right, frame.bottom);
        }
        for (RecyclerView.ViewHolder scrap : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(scrap.itemView);
        }
    }

    /** Where position is drawn at the current offset. */
    private Rect itemFrame(int position, int span) {
        int page = position / pageSize;
        int indexInPage = position % pageSize;
        int row = indexInPage / columns;
        int column = indexInPage % columns;
        int left = getPaddingLeft() + column * itemWidth;
        int top = getPaddingTop() + row * itemHeight;
        if (orientation == HORIZONTAL) {
            left += page * span - offset;
        } else {
            top += page * span - offset;
        }
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    /** The length of one page along the orientation. */
    private int pageSpan() {
        return orientation == HORIZONTAL ? getWidth() : getHeight();
    }

    private int maxOffset() {
        return Math.max(getPageCount() - 1, 0) * pageSpan();
    }
}
