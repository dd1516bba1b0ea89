/*
 * Scales the visible pages of a PagedView on both axes by one minus the absolute scroll progress.
 * The current page is the exception: when it is in range, it stays at full size.
 */
package com.zenviren.launcher.effect;

import android.view.View;

import com.zenviren.launcher.PagedView;

public final class WaveEffect implements IEffect {
    @Override
    public final void screenScrolled(PagedView pagedView, int offsetX) {
        int viewportWidth = pagedView.getViewportWidth();
        int scrollX = pagedView.getScrollX();
        int currentPage = pagedView.getCurrentPage();
        int index = 0;
        while (index < pagedView.getChildCount()) {
            int pageLeft = index * viewportWidth;
            // Only pages that are on screen, or that wrap around at either end
            if (pageLeft <= scrollX + viewportWidth && pageLeft + viewportWidth >= scrollX
                    || scrollX < 0 && index == pagedView.getChildCount() - 1
                    || scrollX > (pagedView.getChildCount() - 1) * viewportWidth && index == 0) {
                View pageAt = pagedView.getPageAt(index);
                // With progress -0.4, a neighbouring page becomes 0.6; the current page skips the
                // progress call entirely.
                float scale = (index == currentPage ? 1.0f : 1.0f - Math.abs(pagedView.getScrollProgress(pageAt, offsetX, index)));
                pageAt.setScaleX(Math.abs(scale));
                pageAt.setScaleY(Math.abs(scale));
            }
            ++index;
        }
    }
}
