package com.welrovan.theme.store;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.clicks.MultiClickListener;
import app.dispatch.TaggedCallback;
import app.theme.util.BitmapLoader;

import com.android.wallpaper.module.AppBroadcastReceiver;
import com.welrovan.theme.ThemePrefs;

/**
 * The store's theme tab: page 0 lists the online themes (latestView), page 1 the built-in and
 * downloaded ones (localTab). "EXTRA_CURRENT_THEME" picks the first page.
 */
public class ThemeTabActivity extends TabPagerActivity {

    /** True while an instance is alive. */
    public static boolean isRunning;
    /** True while an instance is in the foreground. */
    public static boolean sActive;
    /** Theme adapters read their resources up front when set. */
    public static boolean preloadResources;
    public static boolean showThemeBackground;
    /** Theme preview cells take their size from resources when set. */
    public static boolean useCustomItemSize;

    public ThemeLatestView latestView;
    public TabView localTab;
    /** The page whose download states change when a theme is installed or removed. */
    public TabView downloadTab;
    public AppBroadcastReceiver installReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BitmapLoader.init();
        super.onCreate(savedInstanceState);
        isRunning = true;

        setContentTabPager(R.string.theme_sort, new MultiClickListener(this, 1));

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

        showPages();

        installReceiver = new AppBroadcastReceiver(this, 4);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        ContextCompat.registerReceiver(this, installReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void selectTab(int index) {
        setCurrentPage(index);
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
