package com.lib.liveeffect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out row by row in a grid of rowCount x columnCount equal cells that fill the
 * view (the colour swatches of the effect settings screens). Children past the last cell are not
 * shown.
 */
public class GridView extends ViewGroup {
    public int rowCount = 1;
    public int columnCount = 1;

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = width / Math.max(1, columnCount);
        int cellHeight = height / Math.max(1, rowCount);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = Math.max(1, columnCount);
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / Math.max(1, rowCount);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i >= columns * rowCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = i % columns * cellWidth;
            int top = i / columns * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
