package com.welrovan.theme.store;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.clicks.MultiClickListener;
import app.clicks.PagerViewAdapter;
import app.dispatch.TaggedCallback;
import app.theme.util.BitmapLoader;

import com.android.wallpaper.module.AppBroadcastReceiver;
import com.welrovan.theme.ThemePrefs;

import java.util.ArrayList;

/**
 * The store's theme tab: page 0 lists the online themes (latestView), page 1 the built-in and
 * downloaded ones (localTab). "EXTRA_CURRENT_THEME" picks the first page.
 */
public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /** True while an instance is alive. */
    public static boolean isRunning;
    /** True while an instance is in the foreground. */
    public static boolean sActive;
    /** Theme adapters read their resources up front when set. */
    public static boolean preloadResources;
    public static boolean showThemeBackground;
    /** Theme preview cells take their size from resources when set. */
    public static boolean useCustomItemSize;

    public ThemeTab tabStrip;
    public ViewPager pager;
    public ThemeLatestView latestView;
    public TabView localTab;
    /** The page whose download states change when a theme is installed or removed. */
    public TabView downloadTab;
    public final ArrayList<View> pages = new ArrayList<>();
    public int currentPage = -1;
    public AppBroadcastReceiver installReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BitmapLoader.init();
        super.onCreate(savedInstanceState);
        isRunning = true;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        tabStrip = new ThemeTab(this);
        bar.addView(tabStrip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        TextView sortButton = new TextView(this);
        sortButton.setText(R.string.theme_sort);
        sortButton.setGravity(Gravity.CENTER);
        sortButton.setPadding(barHeight / 3, 0, barHeight / 3, 0);
        sortButton.setOnClickListener(new MultiClickListener(this, 1));
        bar.addView(sortButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        latestView = new ThemeLatestView(this);
        latestView.onCreate();
        MineThemeView mineThemeView = new MineThemeView(this, null);
        mineThemeView.setApply(ThemePrefs.getAppliedTheme(this));
        mineThemeView.onCreate();
        localTab = mineThemeView;
        downloadTab = latestView;
        pages.add(latestView);
        pages.add(localTab);
        tabStrip.addTab(0, getString(R.string.theme_latest), (ThemeTab.OnTabClickListener) this::setCurrentPage);
        tabStrip.addTab(1, getString(R.string.theme_local), new TaggedCallback(this, 7));

        pager.setAdapter(new PagerViewAdapter(pages));
        pager.addOnPageChangeListener(this);
        pager.addOnPageChangeListener(tabStrip);
        tabStrip.linkedToPager = true;
        setCurrentPage(getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 1 ? 1 : 0);

        installReceiver = new AppBroadcastReceiver(this, 4);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        ContextCompat.registerReceiver(this, installReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Shows page index in the pager and the tab strip. */
    public void setCurrentPage(int index) {
        if (index == currentPage || index < 0 || index >= pages.size()) {
            return;
        }
        currentPage = index;
        pager.setCurrentItem(index);
        tabStrip.setSelectedTab(index);
        ((TabView) pages.get(index)).onStart();
    }

    public void selectTab(int index) {
        setCurrentPage(index);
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

    @Override
    protected void onResume() {
        super.onResume();
        sActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        unregisterReceiver(installReceiver);
        latestView.onDestroy();
        localTab.onDestroy();
    }
}
