package com.zenviren.launcher.effect;

import com.zenviren.launcher.PagedView;

/**
 * A page transition: transforms the pages of a PagedView while it scrolls.
 */
public interface IEffect {

    /**
     * Called on each scroll step; offsetX is the scroll offset the page progress is measured
     * against.
     */
    void screenScrolled(PagedView pagedView, int offsetX);
}
