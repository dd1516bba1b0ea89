/*
 * Hosts three swipeable pages (themes, icon packs and wallpapers) under a tab strip, and keeps the
 * strip, the ViewPager and currentPage on the same index. onCreate builds every page, does the
 * setup each page needs, and only then wires the pager and the strip together. Later lifecycle
 * callbacks pass on the start, changes to the applied theme and the teardown to the pages. The
 * applied theme package is read from ThemePrefs and pushed to the theme and icon pages when it
 * changes. One receiver listens for theme install, uninstall and download-and-apply broadcasts for
 * as long as the activity lives.
 */
package com.welrovan.theme.store;

import app.clicks.PagerViewAdapter;
import app.clicks.WallpaperItemClickListener;
import app.clicks.WallpaperLongClickListener;
import com.welrovan.theme.ThemePrefs;
import com.weather.widget.SetWallpaperReceiver;
import device.DeviceCheck;
import app.theme.util.AppUtils;
import app.theme.util.BitmapLoader;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MineTabActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Page views in pager order. Indexes 0, 1 and 2 here must match the tab indexes given to
     * addTab, because setCurrentPage passes one index to both the pager and the strip.
     */
    public final ArrayList<View> tabViews = new ArrayList<>();

    public ThemeTab tabPager;
    public ViewPager pageScroller;

    public TabView tabView;
    public MineIconPackView iconPackView;

    public MineWallpaperView wallpaperView;

    /**
     * Index of the page on screen, 0 to 2. setCurrentPage compares against it to ignore repeat
     * selections.
     */
    public int currentPage;

    public SetWallpaperReceiver themeReceiver;

    /**
     * Applied theme package last handed to the pages. onResume compares it with ThemePrefs to
     * notice a change made elsewhere.
     */
    public String applyPackage;
    /**
     * One-shot request checked in onStart: when set, the theme and icon pages update once and the
     * flag is cleared.
     */
    public boolean needsRefresh;
    public ActivityResultLauncher pickMediaLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        BitmapLoader.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_themes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String sysApplyPackage = ThemePrefs.getAppliedTheme(this);
        if (TextUtils.isEmpty(sysApplyPackage)) {
            sysApplyPackage = ThemePrefs.getAppliedTheme(this);
        }
        applyPackage = sysApplyPackage;

        // Inflated with no parent. The root of tab_loader has to be a TabView, or the cast below
        // throws ClassCastException.
        final ViewGroup tabViewParent =
                (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tab_loader, null);

        tabView = (TabView) tabViewParent;
        ((TabView) tabViewParent).setApply(sysApplyPackage);
        tabView.onCreate();

        final MineIconPackView iconPackView = new MineIconPackView(this);
        // The page gets its activity before its layout is inflated into it and before setApply and
        // onCreate run.
        iconPackView.activity = this;
        LayoutInflater.from(this).inflate(R.layout.tab_icon_loader, iconPackView, true);
        this.iconPackView = iconPackView;
        iconPackView.setApply(sysApplyPackage);
        this.iconPackView.onCreate();

        // Built with the one-argument constructor, which sets none of the fields the other
        // constructors set. The receiver, both listeners and the activity are therefore assigned
        // here, and activity must be set before inflateLayout and onCreate, which inflate and
        // register through it.
        final MineWallpaperView wallpaperView = new MineWallpaperView(this);
        wallpaperView.installReceiver = new SetWallpaperReceiver(wallpaperView, 3);
        wallpaperView.itemClickListener = new WallpaperItemClickListener(wallpaperView, 0);
        wallpaperView.itemLongClickListener = new WallpaperLongClickListener(wallpaperView);
        wallpaperView.activity = this;
        wallpaperView.inflateLayout();
        this.wallpaperView = wallpaperView;
        this.wallpaperView.onCreate();

        final Window window = getWindow();
        if (window != null) {
            // Removes the window's own background drawable, so only the layout is drawn behind the
            // pages.
            window.setBackgroundDrawable(null);
        }

        this.tabPager = findViewById(R.id.tab_pager);
        this.pageScroller = findViewById(R.id.page_scroller);

        tabViews.add(this.tabView);
        this.tabPager.addTab(0, getString(R.string.activity_theme_title), this::setCurrentPage);

        tabViews.add(this.iconPackView);
        this.tabPager.addTab(1, getString(R.string.editor_icon_pack_title), this::setCurrentPage);

        tabViews.add(this.wallpaperView);
        this.tabPager.addTab(2, getString(R.string.wallpapers), this::setCurrentPage);

        // Only an extra of exactly 1 opens the icon-pack page. Anything else, including a missing
        // extra or 2, opens page 0, so the wallpaper page can't be opened this way.
        this.currentPage = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 1 ? 1 : 0;

        // The adapter is set before setCurrentItem, and the listeners are attached only
        // afterwards, so this first selection does not go through onPageSelected.
        this.pageScroller.setAdapter(new PagerViewAdapter(this.tabViews));
        this.pageScroller.setCurrentItem(this.currentPage);
        this.tabPager.setSelectedTab(this.currentPage);

        // Swipes reach onPageSelected, which routes them through setCurrentPage just as tab clicks
        // are.
        this.pageScroller.setOnPageChangeListener(this);
        // Let the tab strip follow the pager and highlight the selected tab
        this.pageScroller.addOnPageChangeListener(this.tabPager);
        this.tabPager.linkedToPager = true;
        // Places the indicator on the strip's child at its selectedIndex before any swipe happens.
        this.tabPager.moveIndicatorTo(this.tabPager.getChildAt(this.tabPager.selectedIndex));

        // One receiver instance is registered three times below, one filter per action. The single
        // unregisterReceiver call in onDestroy removes all three registrations.
        themeReceiver = new SetWallpaperReceiver(this, 1);

        final IntentFilter uninstallFilter = new IntentFilter();
        uninstallFilter.addAction("com.welrovan.themeaction_uninstalled_theme");
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps can't deliver these
        // broadcasts.
        ContextCompat.registerReceiver(this, themeReceiver, uninstallFilter, 4);

        final IntentFilter installFilter = new IntentFilter();
        installFilter.addAction("com.welrovan.themeaction_installed_theme");
        ContextCompat.registerReceiver(this, themeReceiver, installFilter, 4);

        final IntentFilter downloadApplyFilter = new IntentFilter();
        downloadApplyFilter.addAction("action_download_and_apply_theme");
        ContextCompat.registerReceiver(this, themeReceiver, downloadApplyFilter, 4);
        // Has to be registered during onCreate, because registerForActivityResult fails once the
        // activity has started. When launched, it opens the system photo and video picker.
        this.pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                new com.google.android.datatransport.runtime.scheduling.jobscheduling.TargetModeResultCallback(this, 2)
        );
    }

    @Override
    public final void onPageSelected(int position) {
        setCurrentPage(position);
    }

    /**
     * Tab clicks and onPageSelected both land here. The inequality test ends the loop that
     * setCurrentItem starts: on page 0, a tap on tab 2 sets currentPage to 2 and moves the pager,
     * whose onPageSelected(2) then finds 2 equal and returns. It also ignores calls made before
     * pageScroller exists.
     */
    public final void setCurrentPage(int pageIndex) {
        if (currentPage != pageIndex && this.pageScroller != null) {
            this.currentPage = pageIndex;
            this.pageScroller.setCurrentItem(pageIndex);
            this.tabPager.setSelectedTab(currentPage);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Each page is torn down only if it was created, after super.onDestroy.
        if (this.tabView != null) {
            this.tabView.onDestroy();
        }

        if (this.iconPackView != null) {
            this.iconPackView.onDestroy();
        }

        if (this.wallpaperView != null) {
            this.wallpaperView.onDestroy();
        }

        this.unregisterReceiver(themeReceiver);
        AppUtils.clearInputMethodLeaks(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.tabView != null) {
            // TextUtils.equals treats two nulls as equal, so reading null twice causes no update.
            // The wallpaper page is not told about theme changes.
            final String sysApplyPackage = ThemePrefs.getAppliedTheme(this);
            if (!TextUtils.equals(applyPackage, sysApplyPackage)) {
                applyPackage = sysApplyPackage;
                this.tabView.setApply(sysApplyPackage);
                tabView.update();
                if (iconPackView != null) {
                    this.iconPackView.setApply(sysApplyPackage);
                    iconPackView.update();
                }
            }
        }
        // Paired with MobclickAgent.onPause so the analytics library can time the visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.tabView != null) {
            this.tabView.onStart();
        }

        if (this.needsRefresh) {
            this.tabView.update();
            this.iconPackView.update();
            this.needsRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Empty, but required by OnPageChangeListener. Only page selection matters here.
     */
    public final void onPageScrolled(int i, float v, int i1) {
    }

    public final void onPageScrollStateChanged(int i) {
    }

    public final void onBackPressed() {
        // When DeviceCheck.enabled is set, back closes the activity with finish() instead of the
        // default back handling.
        if (DeviceCheck.enabled) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the superclass. Picker results arrive through pickMediaLauncher's
        // callback instead.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
