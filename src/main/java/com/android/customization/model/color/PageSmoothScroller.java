/*
 * Smooth-scrolls to a target by the snap offset that PageGridLayoutManager reports for the target
 * view's adapter position. PageSnapHelper.createSnapScroller creates it and receives the
 * RecyclerView from it. With any other layout manager the action is left as LinearSmoothScroller
 * set it.
 */
package com.android.customization.model.color;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class PageSmoothScroller extends LinearSmoothScroller {
    public final RecyclerView recyclerView;

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives 100 ms per inch of travel as milliseconds per pixel. At 400 dpi that is 0.25 ms
        // per pixel, so an offset of 1000 pixels takes 250 ms.
        return 100.0f / displayMetrics.densityDpi;
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof PageGridLayoutManager) {
            int[] g = ((PageGridLayoutManager) layoutManager).getSnapOffset(this.recyclerView.getChildAdapterPosition(view));
            int i = g[0];
            int i2 = g[1];
            // The duration follows the larger of the two axis offsets. LinearSmoothScroller rounds
            // up, so the duration is 0 only when both offsets are 0, and then the action is not
            // updated.
            int calculateTimeForScrolling = calculateTimeForScrolling(Math.max(Math.abs(i), Math.abs(i2)));
            if (calculateTimeForScrolling > 0) {
                action.update(i, i2, calculateTimeForScrolling, this.mDecelerateInterpolator);
            }
        }
    }

    public PageSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }
}
