/*
 * For each attached child whose holder is a section row, draws a line along its bottom edge,
 * shifted by its vertical translation so it follows moving rows, and inset by the child's padding.
 * The colour is the adapter's section colour, read on every draw, with its alpha forced to 0x40.
 */
package com.zenviren.launcher.allapps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin line under each section letter of the app drawer, in the letters' colour.
 */
public class AllAppsGridAdapter$GridItemDecoration extends RecyclerView.ItemDecoration {

    private final AllAppsGridAdapter mAdapter;
    private final Paint mPaint = new Paint();

    public AllAppsGridAdapter$GridItemDecoration(AllAppsGridAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mPaint.setColor(mAdapter.getSectionColor());
        // Must follow setColor, which also replaces the alpha.
        mPaint.setAlpha(0x40);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder != null && holder.getItemViewType() == AllAppsGridAdapter.VIEW_TYPE_SECTION) {
                float y = child.getBottom() + child.getTranslationY();
                c.drawLine(child.getLeft() + child.getPaddingLeft(), y, child.getRight() - child.getPaddingRight(), y, mPaint);
            }
        }
    }
}
