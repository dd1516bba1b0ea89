package com.welrovan.theme.store;

import android.content.Intent;
import android.os.Bundle;

import app.dispatch.TaggedCallback;
import app.livewallpaper.WallpaperItem;
import app.theme.util.BitmapLoader;
import app.threading.CallbackAdapter;

import com.ixlevia.widget.SelectionHost;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.zenviren.launcher.util.Themes;

import java.util.ArrayList;

/**
 * The store's wallpaper tab: page 0 lists the wallpaper categories, page 1 the latest wallpapers,
 * page 2 the live wallpapers;
 * a button opens the 3D wallpaper store. "EXTRA_CURRENT_THEME" picks the first page.
 */
public class WallpaperTabActivity extends TabPagerActivity {

    /** When set, a chosen wallpaper goes through the cropper before it is applied. */
    public static boolean useCropper;
    /** Whether the user has bought prime, as last seen by this tab. */
    public static boolean isPrime;

    public WallpaperCategoryView categoryView;
    public WallpaperLatestView latestView;
    public LiveWallpaperView liveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BitmapLoader.initLoader();
        super.onCreate(savedInstanceState);
        isPrime = Themes.isPrimeUser(this);

        setContentTabPager(R.string.wallpaper_3d, new SelectionHost(this, 5));

        categoryView = new WallpaperCategoryView(this, null);
        categoryView.onCreate();
        latestView = new WallpaperLatestView(this, null);
        latestView.onCreate();
        liveView = new LiveWallpaperView(this);
        pages.add(categoryView);
        pages.add(latestView);
        pages.add(liveView);
        tabStrip.addTab(0, getString(R.string.wallpaper_category), new TaggedCallback(this, 8));
        tabStrip.addTab(1, getString(R.string.wallpaper_latest), new CallbackAdapter(this, 0));
        tabStrip.addTab(2, getString(R.string.Live_Wallpaper), index -> setCurrentPage(2));

        showPages();
        refreshWallpaperList();
    }

    /**
     * Fetches the wallpaper list of the store config off the main thread and caches it; the open
     * pages then show it and the config's live wallpapers, and
     * "com.welrovan.theme_WALLPAPER_ONLINE_ACTION" tells the other wallpaper screens. Without a
     * connection the cached list stays.
     */
    public void refreshWallpaperList() {
        new Thread(() -> {
            String config = ThemeConfigService.loadConfigJson();
            ArrayList<WallpaperItem> live = ThemeConfigService.parseLiveWallpapers(config);
            String wallpapers = ThemeConfigService.parseWallpaperList(config);
            if (wallpapers != null) {
                BitmapLoader.storeWallpaperData(wallpapers);
            }
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                liveView.setItems(live);
                if (wallpapers == null) {
                    return;
                }
                latestView.update();
                Intent intent = new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            });
        }).start();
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
