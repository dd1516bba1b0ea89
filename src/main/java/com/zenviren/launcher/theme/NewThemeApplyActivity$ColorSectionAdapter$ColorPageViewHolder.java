/*
 * Holds one colour section: a ViewPager2 that pages through colour tiles and the PageIndicator
 * that marks the current page. Both are looked up once from the inflated view and exposed through
 * static getters for the section adapter.
 */
package com.zenviren.launcher.theme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.wallpaper.widget.PageIndicator;

import device.DeviceCheck;

final class NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder extends RecyclerView.ViewHolder {
    private final ViewPager2 mContainer;
    private final PageIndicator mPageIndicator;

    public NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder(View view) {
        super(view);
        mContainer = view.findViewById(R.id.color_section_viewpager);
        // Disable nested scrolling for the container
        if (DeviceCheck.nestedScrollDisabled) {
            // Child 0 of a ViewPager2 is its internal RecyclerView. Turning off its nested
            // scrolling keeps page swipes from feeding an enclosing scroll parent.
            mContainer.getChildAt(0).setNestedScrollingEnabled(false);
        }
        mPageIndicator = view.findViewById(R.id.indicator);
        // Shown whatever the layout's default visibility is.
        mPageIndicator.setVisibility(View.VISIBLE);
    }

    public static ViewPager2 getContainer(NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder holder) {
        return holder.mContainer;
    }

    public static PageIndicator getPageIndicator(NewThemeApplyActivity$ColorSectionAdapter$ColorPageViewHolder holder) {
        return holder.mPageIndicator;
    }
}
