/*
 * Ties tab positions to page positions through two listeners that setViewPager adds, one on each
 * side. Each listener checks the other side's current state before acting, so a change started on
 * one side does not bounce back.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab row kept in step with a ViewPager2: selecting a tab shows its page, and a page change
 * selects its tab.
 */
public class SeparatedTabLayout extends TabLayout {

    public SeparatedTabLayout(Context context) {
        super(context);
    }

    public SeparatedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another pair of listeners and never removes earlier ones, so call it once per
     * pager.
     */
    public void setViewPager(final ViewPager2 viewPager) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // getTabAt gives null when there are more pages than tabs, so such pages select no
                // tab.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }
}
