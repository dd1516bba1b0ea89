package com.welrovan.theme.store;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.clicks.PagerViewAdapter;

import java.util.ArrayList;

/**
 * A store screen of tab pages: a bar with the tab strip and one text button, over a pager of the
 * TabView pages. The tab strip and the pager follow each other.
 */
public abstract class TabPagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public ThemeTab tabStrip;
    public ViewPager pager;
    public final ArrayList<View> pages = new ArrayList<>();
    public int currentPage = -1;

    /** Shows the bar (tab strip and the button titled buttonText) over an empty pager. */
    protected void setContentTabPager(int buttonText, View.OnClickListener buttonListener) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        tabStrip = new ThemeTab(this);
        bar.addView(tabStrip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        TextView button = new TextView(this);
        button.setText(buttonText);
        button.setGravity(Gravity.CENTER);
        button.setPadding(barHeight / 3, 0, barHeight / 3, 0);
        button.setOnClickListener(buttonListener);
        bar.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    /** Puts pages into the pager, links it with the tab strip and shows the page "EXTRA_CURRENT_THEME" names. */
    protected void showPages() {
        pager.setAdapter(new PagerViewAdapter(pages));
        pager.addOnPageChangeListener(this);
        pager.addOnPageChangeListener(tabStrip);
        tabStrip.linkedToPager = true;
        setCurrentPage(getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 1 ? 1 : 0);
    }

    /** Shows page index in the pager and the tab strip; the page starts loading when first shown. */
    public void setCurrentPage(int index) {
        if (index == currentPage || index < 0 || index >= pages.size()) {
            return;
        }
        currentPage = index;
        pager.setCurrentItem(index);
        tabStrip.setSelectedTab(index);
        ((TabView) pages.get(index)).onStart();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
