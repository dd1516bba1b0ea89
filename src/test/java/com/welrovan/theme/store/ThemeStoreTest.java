package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.GridView;

import com.zenviren.launcher.Launcher;
import com.welrovan.theme.ThemePrefs;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.prime.PrimeActivity;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.util.Themes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The theme store, opened from the home screen through the settings' theme page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    /** The home screen that the last openStore started from. */
    static Launcher launcher;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void firstRunDone() {
        com.zenviren.launcher.ToolboxTest.firstRunDone();
    }

    /**
     * An applied theme leaves delayed icon work on the launcher's worker thread, PrefsManager and the
     * colour loaders keep the application of the test that first used them, and the apply screen
     * holds the wallpaper colours until it is destroyed: none outlives this test.
     */
    @After
    public void forgetApplication() {
        com.zenviren.launcher.LauncherModel.sWorker.removeCallbacksAndMessages(null);
        app.core.PrefsManager.instance = null;
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.android.customization.model.color.ColorOptionsLoader.class, "instance", null);
        com.android.wallpaper.module.WallpaperApplyCallback.instance = null;
        com.android.wallpaper.util.WallpaperColorWrap.savedColors = null;
    }

    /** Runs the main looper until done holds (background loads post back to it), at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Home -> "Pie setting" shortcut -> settings' theme page -> the preference key -> the store. */
    static KKStoreTabHostActivity openStore(String key) {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Pie setting";
        info.intent = Themes.getIntentURI(launcher.getPackageName(), "shortcut_launcher_setting");
        launcher.createShortcut(info).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(com.zenviren.launcher.R.id.setting_pref_fragment_container);
        settings.onPreferenceStartFragment(main, main.findPreference("pref_settings_theme"));
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(com.zenviren.launcher.R.id.setting_pref_fragment_container);
        Preference pref = page.findPreference(key);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup().get();
        waitFor(() -> host.tabHost != null);
        return host;
    }

    /**
     * The activity of the store's current tab, started from the tab's own intent (Robolectric's
     * TabHost keeps the intent instead of running the tab's activity inside the host).
     */
    static Activity openTab(KKStoreTabHostActivity host) {
        Intent intent = shadowOf(host.tabHost).getCurrentTabSpec() == null ? null
                : org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowTabHost.ShadowTabSpec>extract(
                        shadowOf(host.tabHost).getCurrentTabSpec()).getContentAsIntent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) org.robolectric.util.ReflectionHelpers
                .loadClass(host.getClassLoader(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theStoreOpensOnTheThemeTabWhichListsTheServersThemes() {
        KKStoreTabHostActivity host = openStore("pref_icon_theme");
        assertEquals("THEME", host.tabHost.getCurrentTabTag());
        ThemeTabActivity themes = (ThemeTabActivity) openTab(host);
        waitFor(() -> themes.latestView.themeList.size() == 2);
        GridView grid = themes.latestView.gridView;
        layout(grid);
        assertEquals("Aries", ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.tv_theme_name)).getText().toString());
        assertTrue(grid.getChildAt(1).findViewById(R.id.favorite_badge).getVisibility() == View.VISIBLE);
    }

    /** The theme tab's list, loaded and laid out. */
    static GridView themeGrid(KKStoreTabHostActivity host) {
        ThemeTabActivity themes = (ThemeTabActivity) openTab(host);
        waitFor(() -> themes.latestView.themeList.size() == 2);
        GridView grid = themes.latestView.gridView;
        layout(grid);
        return grid;
    }

    /** Taps the preview of the theme at position and opens the screen that it starts. */
    static Activity openTheme(GridView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.iv_theme_preview).performClick();
        Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) org.robolectric.util.ReflectionHelpers
                .loadClass(grid.getContext().getClassLoader(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The icon of the home screen's first app. */
    static Bitmap homeIcon() {
        com.zenviren.launcher.CellLayout page = (com.zenviren.launcher.CellLayout) launcher.getWorkspace().getChildAt(0);
        return ((ShortcutInfo) page.getChildAt(0, 0).getTag()).iconBitmap;
    }

    /** Opens Aries from the theme tab and downloads it (its folder is unpacked). */
    static ThemeDownloadActivity downloadAries(KKStoreTabHostActivity host) {
        ThemeDownloadActivity theme = (ThemeDownloadActivity) openTheme(themeGrid(host), 0);
        assertEquals("Aries", theme.titleView.getText().toString());
        DownLoadButton button = theme.downloadButton;
        button.performClick();
        File folder = new File(app.theme.util.BitmapLoader.DEFAULT_THEME_DIR, "Aries");
        waitFor(() -> new File(folder, "wallpaper.jpg").exists() && button.state == DownLoadButton.DOWNLOAD_STATE_DOWNLOAD_COMPLETE);
        return theme;
    }

    /** The texts of the views with id textId in the items of grid. */
    static java.util.List<String> texts(GridView grid, int textId) {
        layout(grid);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView text = grid.getChildAt(i).findViewById(textId);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    @Test
    public void theMineTabListsInstalledIconPacksTheBuiltInThemesAndTheDownloadedOne() {
        ComponentName pack = new ComponentName("com.example.iconpack", "com.example.iconpack.Main");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(pack).nonLocalizedLabel = "Mono Icons";
        IntentFilter adw = new IntentFilter("org.adw.launcher.THEMES");
        adw.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(pack, adw);
        // As on a device, the app's external files folder lies under the shared storage that the Mine
        // page also looks in (Robolectric keeps the two apart).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath());
        downloadAries(openStore("pref_icon_theme"));

        MineTabActivity mine = (MineTabActivity) openTab(openStore("pref_icon_packs"));
        assertEquals(1, mine.currentPage);
        // The installed icon pack, then the entry that searches the store for more.
        assertEquals("Mono Icons", texts(mine.iconPackView.iconGrid, 2131429011).get(0));

        mine.tabPager.getChildAt(0).performClick();
        assertEquals(0, mine.currentPage);
        GridView grid = mine.tabView.findViewById(com.zenviren.launcher.R.id.theme_tab_gridview);
        // The built-in themes, then the downloaded one.
        waitFor(() -> texts(grid, 2131429011).contains("Aries"));
        java.util.List<String> names = texts(grid, 2131429011);
        assertTrue(names.toString(), names.contains(mine.getString(com.zenviren.launcher.R.string.theme_native)));

        // Two reloads in a row: once both have loaded, the downloaded theme is listed once.
        ((com.zenviren.launcher.theme.MineThemeTabView) mine.tabView).update();
        ((com.zenviren.launcher.theme.MineThemeTabView) mine.tabView).update();
        waitFor(() -> texts(grid, 2131429011).contains("Aries"));
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, java.util.Collections.frequency(texts(grid, 2131429011), "Aries"));
    }

    /** The store's Mine tab on its themes page, loaded; the grid lists the built-in themes. */
    static GridView mineThemes() {
        MineTabActivity mine = (MineTabActivity) openTab(openStore("pref_icon_packs"));
        mine.tabPager.getChildAt(0).performClick();
        GridView grid = mine.tabView.findViewById(com.zenviren.launcher.R.id.theme_tab_gridview);
        waitFor(() -> texts(grid, 2131429011).contains(mine.getString(com.zenviren.launcher.R.string.theme_native)));
        return grid;
    }

    /** Taps the theme called name in the Mine tab's grid and opens the apply screen that it starts. */
    static com.zenviren.launcher.theme.NewThemeApplyActivity openApplyScreen(GridView grid, int name) {
        int position = texts(grid, 2131429011).indexOf(grid.getContext().getString(name));
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent apply = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(com.zenviren.launcher.theme.NewThemeApplyActivity.class, apply).setup().get();
    }

    @Test
    public void aBuiltInThemeAppliesFromTheMineTab() {
        com.zenviren.launcher.theme.NewThemeApplyActivity screen = openApplyScreen(mineThemes(),
                com.zenviren.launcher.R.string.theme_native);
        screen.findViewById(R.id.theme_apply_button).performClick();
        waitFor(() -> "com.zenviren.launcher.Native".equals(ThemePrefs.getAppliedTheme(launcher)));
    }

    @Test
    public void theWallpaperColouredThemesApplyScreenAppliesTheColourOfTheWallpaperThatIsPicked() throws Exception {
        com.zenviren.launcher.theme.NewThemeApplyActivity screen = openApplyScreen(mineThemes(),
                com.zenviren.launcher.R.string.theme_wallpaper_adapter);
        waitFor(() -> com.zenviren.launcher.theme.NewThemeApplyActivity.getThemeWallpaperColorFragment(screen) != null);
        // The preview's surface needs a display, which Robolectric's activities lack: the colours that
        // its crop of a red and blue wallpaper gives are handed to the preview as it hands them on.
        Bitmap wallpaper = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(android.graphics.Color.RED);
        int[] blue = new int[16 * 6];
        java.util.Arrays.fill(blue, android.graphics.Color.BLUE);
        wallpaper.setPixels(blue, 0, 16, 0, 10, 16, 6);
        com.zenviren.launcher.theme.NewThemeApplyActivity.getThemeWallpaperColorFragment(screen)
                .onWallpaperColorsChanged(com.android.wallpaper.util.WallpaperColorWrap.fromBitmap(wallpaper));
        java.util.List<com.android.customization.model.color.ColorOptionBase> colours =
                com.zenviren.launcher.theme.NewThemeApplyActivity.getWallpaperColorOptions(screen);
        waitFor(() -> colours != com.zenviren.launcher.theme.NewThemeApplyActivity.getWallpaperColorOptions(screen));

        // The colour section shows the wallpaper's colours on its first tab; the user taps the second.
        View section = screen.findViewById(com.zenviren.launcher.R.id.color_section_view);
        assertEquals(View.VISIBLE, section.getVisibility());
        waitFor(() -> {
            layout(screen.getWindow().getDecorView());
            return section.findViewById(com.zenviren.launcher.R.id.theme_tile_container) != null;
        });
        androidx.recyclerview.widget.RecyclerView tiles = section.findViewById(com.zenviren.launcher.R.id.theme_tile_container);
        java.util.List<com.android.customization.model.color.ColorOptionBase> wallpaperColours =
                com.zenviren.launcher.theme.NewThemeApplyActivity.getWallpaperColorOptions(screen);
        assertEquals(2, wallpaperColours.size());
        assertEquals(2, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.findViewById(R.id.theme_apply_button).performClick();
        waitFor(() -> "com.welrovan.theme.wallpaper_adapter".equals(ThemePrefs.getAppliedTheme(launcher)));
        // The colour is written on the colour loader's executor.
        com.android.customization.model.color.ColorOptionsLoader.executor.submit(() -> { }).get();
        android.database.Cursor cfg = screen.getContentResolver().query(
                new app.color.ContentUriBuilder(screen).buildUri("color_cfg"), null, null, null, null);
        assertTrue(cfg.moveToFirst());
        org.json.JSONObject applied = new org.json.JSONArray(cfg.getString(2)).getJSONObject(0);
        assertEquals("home_wallpaper", applied.getString("android.theme.customization.color_source"));
        // The picked colour is the stored accent and the launcher's theme colour.
        String picked = wallpaperColours.get(1).packages.get("android.theme.customization.accent_color");
        assertEquals(picked, applied.getString("android.theme.customization.accent_color"));
        assertEquals(0xFF000000 | Integer.parseInt(picked, 16), app.analytics.LauncherUtils.getThemeColor());
    }

    @Test
    public void aPrimeThemeOpensThePrimePageInsteadOfDownloadingForAUserWhoHasNotBought() {
        ThemeDownloadActivity theme = (ThemeDownloadActivity) openTheme(themeGrid(openStore("pref_icon_theme")), 1);
        assertEquals("Leo", theme.titleView.getText().toString());
        theme.downloadButton.performClick();
        Intent prime = shadowOf(theme).getNextStartedActivity();
        assertEquals(PrimeActivity.class.getName(), theme.getPackageManager()
                .resolveActivity(prime, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals(DownLoadButton.DOWNLOAD_STATE_DOWNLOAD, theme.downloadButton.state);
    }

    @Test
    public void withTheServerStoppedADownloadFailsSaysSoAndOffersTheDownloadAgain() throws Exception {
        ThemeDownloadActivity theme = (ThemeDownloadActivity) openTheme(themeGrid(openStore("pref_icon_theme")), 0);
        StandInServer.stop();
        try {
            theme.downloadButton.performClick();
            waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            assertEquals(theme.getString(R.string.network_unavailable), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(DownLoadButton.DOWNLOAD_STATE_DOWNLOAD, theme.downloadButton.state);
            ShadowLooper.idleMainLooper();
            assertFalse(new File(app.theme.util.BitmapLoader.DEFAULT_THEME_DIR, "Aries/wallpaper.jpg").exists());
            assertFalse(theme.isFinishing());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void aDownloadThatBreaksOffCountsAsNothingDownloaded() throws Exception {
        java.io.InputStream broken = new java.io.InputStream() {
            int sent;

            @Override
            public int read() throws java.io.IOException {
                if (sent++ >= 10000) {
                    throw new java.io.IOException("connection reset");
                }
                return 1;
            }
        };
        File partial = File.createTempFile("theme", ".zip");
        partial.deleteOnExit();
        app.clicks.DownloadTask task = new app.clicks.DownloadTask(null, partial.toURI().toString(), partial.getParent(), null);
        assertEquals(0, app.clicks.DownloadTask.copyStream(broken, new app.clicks.ProgressFileOutputStream(task, partial)));
    }

    @Test
    public void aThemeDownloadsWithProgressAndOnApplyTheHomeScreenTakesItsWallpaperAndIcons() {
        KKStoreTabHostActivity host = openStore("pref_icon_theme");
        ThemeDownloadActivity theme = downloadAries(host);
        DownLoadButton button = theme.downloadButton;
        assertEquals(100, button.progress);

        Bitmap iconBefore = homeIcon();
        // The wallpaper is set only with its box ticked.
        assertEquals(theme.getString(com.zenviren.launcher.R.string.theme_download_set_wallpaper), theme.shapeCheckBox.getText().toString());
        theme.shapeCheckBox.performClick();
        button.performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(launcher);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                && "com.welrovan.theme.Aries".equals(ThemePrefs.getAppliedTheme(launcher)));
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The theme's wallpaper.jpg, scaled to the screen.
        assertTrue(shadowOf(wallpaper).getDescription(), shadowOf(wallpaper).getDescription().contains("Aries/wallpaper.jpg"));
        assertEquals("com.welrovan.theme.Aries", ThemePrefs.getAppliedTheme(launcher));
        // The first app's icon (in the default shape) is drawn anew on the theme's icon background (Robolectric records the drawing).
        String before = shadowOf(iconBefore).getDescription();
        String after = shadowOf(homeIcon()).getDescription();
        String icon = before.substring(before.indexOf('\n') + 1).replaceAll(" (transformed by|at \\().*", "");
        assertTrue(after, !after.equals(before) && after.contains(icon));
    }
}
