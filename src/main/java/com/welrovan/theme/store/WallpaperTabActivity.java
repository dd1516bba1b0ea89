package com.welrovan.theme.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.clicks.PagerViewAdapter;
import app.dispatch.TaggedCallback;
import app.theme.util.BitmapLoader;
import app.threading.CallbackAdapter;

import com.ixlevia.widget.SelectionHost;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.zenviren.launcher.util.Themes;

import java.util.ArrayList;

/**
 * The store's wallpaper tab: page 0 lists the wallpaper categories, page 1 the latest wallpapers;
 * a button opens the 3D wallpaper store. "EXTRA_CURRENT_THEME" picks the first page.
 */
public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /** When set, a chosen wallpaper goes through the cropper before it is applied. */
    public static boolean useCropper;
    /** Whether the user has bought prime, as last seen by this tab. */
    public static boolean isPrime;

    public ThemeTab tabStrip;
    public ViewPager pager;
    public WallpaperCategoryView categoryView;
    public WallpaperLatestView latestView;
    public final ArrayList<View> pages = new ArrayList<>();
    public int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BitmapLoader.initLoader();
        super.onCreate(savedInstanceState);
        isPrime = Themes.isPrimeUser(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        tabStrip = new ThemeTab(this);
        bar.addView(tabStrip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        TextView wallpaper3dButton = new TextView(this);
        wallpaper3dButton.setText(R.string.wallpaper_3d);
        wallpaper3dButton.setGravity(Gravity.CENTER);
        wallpaper3dButton.setPadding(barHeight / 3, 0, barHeight / 3, 0);
        wallpaper3dButton.setOnClickListener(new SelectionHost(this, 5));
        bar.addView(wallpaper3dButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        categoryView = new WallpaperCategoryView(this, null);
        categoryView.onCreate();
        latestView = new WallpaperLatestView(this, null);
        latestView.onCreate();
        pages.add(categoryView);
        pages.add(latestView);
        tabStrip.addTab(0, getString(R.string.wallpaper_category), new TaggedCallback(this, 8));
        tabStrip.addTab(1, getString(R.string.wallpaper_latest), new CallbackAdapter(this, 0));

        pager.setAdapter(new PagerViewAdapter(pages));
        pager.addOnPageChangeListener(this);
        pager.addOnPageChangeListener(tabStrip);
        tabStrip.linkedToPager = true;
        setCurrentPage(getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 1 ? 1 : 0);
        refreshWallpaperList();
    }

    /**
     * Fetches the wallpaper list of the store config off the main thread and caches it; the open
     * pages then show it, and "com.welrovan.theme_WALLPAPER_ONLINE_ACTION" tells the other
     * wallpaper screens. Without a connection the cached list stays.
     */
    public void refreshWallpaperList() {
        new Thread(() -> {
            String wallpapers = ThemeConfigService.parseWallpaperList(ThemeConfigService.loadConfigJson());
            if (wallpapers == null) {
                return;
            }
            BitmapLoader.storeWallpaperData(wallpapers);
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                latestView.update();
                Intent intent = new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            });
        }).start();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentPage >= 0) {
            ((TabView) pages.get(currentPage)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        categoryView.onDestroy();
        latestView.onDestroy();
    }
}
