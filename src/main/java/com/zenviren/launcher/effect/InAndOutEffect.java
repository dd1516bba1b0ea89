/*
 * Applies a scroll-driven scale to each page of a PagedView, chosen by the mode given at
 * construction. Mode 0 scales visible pages on both axes by one minus the absolute scroll
 * progress. Mode 1 scales every non-null page horizontally only, around the edge it is leaving.
 * Other modes set no view properties.
 */
package com.zenviren.launcher.effect;

import android.view.View;

import com.zenviren.launcher.PagedView;

public final class InAndOutEffect implements IEffect {
    public final int mode;

    public InAndOutEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public final void screenScrolled(PagedView view, int offsetX) {
        int index;
        int mode = this.mode;
        int pageIndex = 0;
        switch (mode) {
            case 0: {
                int viewportWidth = view.getViewportWidth();
                int scrollX = view.getScrollX();
                for (index = 0; index < view.getChildCount(); index += 1) {
                    // With a viewport of 1080 and scrollX 1500, page 1 (left 1080) and page 2
                    // (left 2160) pass the range test, while page 0 ends at 1080 and fails it.
                    int pageLeft = index * viewportWidth;
                    // Only pages that are on screen, or that wrap around at either end
                    if (pageLeft <= scrollX + viewportWidth && pageLeft + viewportWidth >= scrollX
                            || scrollX < 0 && index == view.getChildCount() - 1
                            || scrollX > (view.getChildCount() - 1) * viewportWidth && index == 0) {
                        View pageAt = view.getPageAt(index);
                        float scale = 1.0f - Math.abs(view.getScrollProgress(pageAt, offsetX, index));
                        // The absolute value keeps the scale non-negative once the progress passes
                        // 1: progress 1.5 gives -0.5, which is applied as 0.5.
                        pageAt.setScaleX(Math.abs(scale));
                        pageAt.setScaleY(Math.abs(scale));
                    }
                }
                return;
            }
            case 1: {
                while (pageIndex < view.getChildCount()) {
                    View pageAt = view.getPageAt(pageIndex);
                    if (pageAt != null) {
                        float progress = view.getScrollProgress(pageAt, offsetX, pageIndex);
                        pageAt.setScaleX(1.0f - Math.abs(progress));
                        // Shrink towards the edge the page is leaving from
                        float pivotX = (progress < 0.0f ? 0.0f : (float) pageAt.getMeasuredWidth());
                        pageAt.setPivotX(pivotX);
                        // The vertical pivot stays at mid-height, so only the horizontal edge
                        // changes with the scroll direction.
                        pageAt.setPivotY((float) pageAt.getMeasuredHeight() / 2.0f);
                    }
                    ++pageIndex;
                }
                return;
            }
            default: {
                while (pageIndex < view.getChildCount()) {
                    View pageAt = view.getPageAt(pageIndex);
                    if (pageAt != null) {
                        view.getScrollProgress(pageAt, offsetX, pageIndex);
                    }
                    ++pageIndex;
                }
                return;
            }
        }
    }
}
