package com.zenviren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import com.zenviren.launcher.galaxy.GalaxyPage;

/**
 * A grid of countX by countY equal cells inside the padding; each child covers the cells of its
 * LayoutParams. Used for workspace pages and for the dock.
 */
public class CellLayout extends ViewGroup {
    private int mCountX = 1;
    private int mCountY = 1;
    private boolean[][] mOccupied = new boolean[1][1];
    private int mCellWidth;
    private int mCellHeight;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        mOccupied = new boolean[countX][countY];
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** Adds child over the given cells and marks them taken; false when they are off the grid. */
    public boolean addViewToCellLayout(View child, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        addView(child, new LayoutParams(cellX, cellY, spanX, spanY));
        markCellsForView(child, true);
        return true;
    }

    public void markCellsAsOccupiedForView(View child) {
        markCellsForView(child, true);
    }

    public void markCellsAsUnoccupiedForView(View child) {
        markCellsForView(child, false);
    }

    private void markCellsForView(View child, boolean value) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        for (int x = Math.max(lp.cellX, 0); x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = Math.max(lp.cellY, 0); y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                mOccupied[x][y] = value;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (!(child instanceof GalaxyPage)) {
            markCellsForView(child, false);
        }
    }

    /** Whether a child holds cell (cellX, cellY); a dragged child's cells are free. */
    public boolean isOccupied(int cellX, int cellY) {
        return mOccupied[cellX][cellY];
    }

    /** Whether no child holds any of the spanX by spanY cells from (cellX, cellY). */
    public boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The child that covers cell (cellX, cellY), or null. */
    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan
                    && cellY >= lp.cellY && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** The cell under point (x, y) of this view, clamped to the grid. */
    public void pointToCellExact(int x, int y, int[] result) {
        int cellX = mCellWidth > 0 ? (x - getPaddingLeft()) / mCellWidth : 0;
        int cellY = mCellHeight > 0 ? (y - getPaddingTop()) / mCellHeight : 0;
        result[0] = Math.max(0, Math.min(cellX, mCountX - 1));
        result[1] = Math.max(0, Math.min(cellY, mCountY - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mCellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / mCountX;
        mCellHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom()) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(mCellWidth * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * mCellWidth;
            int top = getPaddingTop() + lp.cellY * mCellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    /** A child added without cells (a galaxy page laid over the page) covers the whole grid. */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, mCountX, mCountY);
    }

    /** The cells a child covers: from (cellX, cellY), cellHSpan wide and cellVSpan high. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    /** The galaxy page laid over this page, or null. */
    public GalaxyPage getGalaxyPage() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof GalaxyPage) {
                return (GalaxyPage) getChildAt(i);
            }
        }
        return null;
    }
}
