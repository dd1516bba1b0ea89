/*
 * Exercises the theme store's wallpaper tab end to end under Robolectric. openWallpaperTab walks
 * from a Launcher shortcut through SettingsActivity's theme fragment into KKStoreTabHostActivity
 * and builds the tab's WallpaperTabActivity. From there, next builds each following activity from
 * the intent the previous one started, and waitFor pumps the main looper while background loads
 * finish. layout gives adapter views a fixed size so their children exist to click. StandInServer
 * is started once for the class, so a test that stops it must restart it.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.app.Fragment;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.util.Themes;

import app.core.PrefsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.function.BooleanSupplier;

/**
 * The store's wallpaper tab, against the stand-in server: categories, preview and set, crop and set; with the server
 * stopped, the preview's download fails and nothing is set.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStoreTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @Before
    public void forgetEarlierApplication() {
        ToolboxTest.firstRunDone();
    }

    /** Runs the main looper until done holds (background work and Glide post to it), at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of the 200 rounds runs posted main-thread work and then sleeps 50 ms, giving
        // background threads real time; 200 × 50 ms is the 10 s bound.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The last idle and check make a timeout fail the test with an assertion instead of
        // returning quietly; if done already held, the looper is still idled once.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Takes the intent most recently queued by from and asserts it targets cls, then builds cls
     * through create, start and resume with that intent. Idling the main looper afterwards
     * finishes work posted during setup before the caller reads views.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Home's "Pie setting" shortcut, the theme page's "Icon theme" row (the store), then the store's
     * wallpaper button: the wallpaper tab that the store's tab host shows.
     */
    static WallpaperTabActivity openWallpaperTab() throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Pie setting";
        // Themes.getIntentURI with the launcher's package and the key shortcut_launcher_setting
        // gives the intent the tapped shortcut starts, here the settings screen.
        info.intent = Themes.getIntentURI(launcher.getPackageName(), "shortcut_launcher_setting");
        launcher.createShortcut(info).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        PreferenceFragment main = top(settings);
        // onPreferenceStartFragment is called directly with the theme preference, as a tap on it
        // would do; top then reads the fragment it pushed.
        settings.onPreferenceStartFragment(main, main.findPreference("pref_settings_theme"));
        Preference iconTheme = top(settings).findPreference("pref_icon_theme");
        iconTheme.getOnPreferenceClickListener().onPreferenceClick(iconTheme);
        KKStoreTabHostActivity store = next(settings, KKStoreTabHostActivity.class);
        // radioGroup is still null right after setup; waiting until it is set lets the store
        // finish setting up before the click below.
        waitFor(() -> store.radioGroup != null);
        store.findViewById(2131429232).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric's TabHost starts no child activity: the wallpaper tab is started from the intent of its tab.
        TabHost.TabSpec spec = shadowOf(store.tabHost).getCurrentTabSpec();
        // The current tab's tag confirms the click selected the WALLPAPER tab before that tab's
        // intent is used.
        assertEquals("WALLPAPER", spec.getTag());
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class,
                shadowOf(spec).getContentAsIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        return tab;
    }

    private static PreferenceFragment top(SettingsActivity activity) {
        // Executing pending transactions first makes findFragmentById return the fragment just
        // shown rather than the one before it.
        activity.getFragmentManager().executePendingTransactions();
        Fragment f = activity.getFragmentManager().findFragmentById(com.zenviren.launcher.R.id.setting_pref_fragment_container);
        return (PreferenceFragment) f;
    }

    @Test
    public void aCategoryListsItsWallpapersAndOneIsPreviewedAndSetOnHome() throws Exception {
        WallpaperTabActivity tab = openWallpaperTab();
        GridView categories = tab.categoryView.gridView;
        // Once the latest page's adapter holds its two items, the server's listing has been
        // applied; only then is the category grid laid out and clicked.
        waitFor(() -> tab.latestView.adapter != null && tab.latestView.adapter.getItemCount() == 2);
        layout(categories);
        View nature = categories.getChildAt(0);
        categories.performItemClick(nature, 0, 0);
        WallpaperEachCategoryActivity category = next(tab, WallpaperEachCategoryActivity.class);
        assertEquals("Nature", category.titleView.getText().toString());
        assertEquals(2, category.gridView.getAdapter().getCount());

        layout(category.gridView);
        category.gridView.performItemClick(category.gridView.getChildAt(0), 0, 0);
        WallpaperSetActivity preview = next(category, WallpaperSetActivity.class);
        assertEquals("blue_lake", preview.mThemeData.name);
        // Waits until a BitmapDrawable 90 px wide is shown, the width this check expects of
        // blue_lake, before the set button is pressed.
        waitFor(() -> preview.wallpaperView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.wallpaperView.getDrawable()).getBitmap().getWidth() == 90);
        preview.findViewById(R.id.btn_set).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the set dialog's list is the choice checked below, the FLAG_SYSTEM (home)
        // wallpaper.
        shadowOf(dialog.getListView()).performItemClick(0);
        ShadowWallpaperManager wallpaperManager = shadowOf(WallpaperManager.getInstance(preview));
        waitFor(() -> wallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // A first pixel of rgb(40, 90, 200) shows that the blue_lake image itself was applied.
        assertEquals(Color.rgb(40, 90, 200), wallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void aLatestWallpaperIsCroppedAndSetOnHome() throws Exception {
        WallpaperTabActivity tab = openWallpaperTab();
        waitFor(() -> tab.latestView.adapter != null && tab.latestView.adapter.getItemCount() == 2);
        // The strip's second tab switches the pager to page 1, the latest list, as the next assert
        // confirms.
        tab.tabStrip.getChildAt(1).performClick();
        assertEquals(1, tab.pager.getCurrentItem());
        RecyclerView latest = tab.latestView.recyclerView;
        layout(latest);
        // Child 1 of the latest list is green_hill, as the assert below checks; the stopped-server
        // test picks child 0 instead.
        latest.getChildAt(1).performClick();
        WallpaperSetActivity preview = next(tab, WallpaperSetActivity.class);
        assertEquals("green_hill", preview.mThemeData.name);

        preview.findViewById(R.id.ib_crop).performClick();
        WallpaperCropperActivity cropper = next(preview, WallpaperCropperActivity.class);
        waitFor(() -> cropper.previewBitmap != null);
        // The cropper loads previewBitmap in the background, so the decor view is laid out only
        // after it exists, giving the crop screen a size before caption_text_view is tapped.
        layout(cropper.getWindow().getDecorView());
        cropper.findViewById(R.id.caption_text_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0);
        ShadowWallpaperManager wallpaperManager = shadowOf(WallpaperManager.getInstance(cropper));
        waitFor(() -> wallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap home = wallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The centre pixel is read so the check does not depend on the size of the cropped bitmap.
        assertEquals(Color.rgb(50, 160, 70), home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
    }

    @Test
    public void withTheServerStoppedThePreviewStaysLoadingAndNoWallpaperIsSet() throws Exception {
        WallpaperTabActivity tab = openWallpaperTab();
        waitFor(() -> tab.latestView.adapter != null && tab.latestView.adapter.getItemCount() == 2);
        // The server is stopped only after the listing has loaded, so the preview's image request
        // is the first request to find it down.
        standin.StandInServer.stop();
        // The finally block restarts the server even when an assertion fails, because @BeforeClass
        // starts it only once and the tests that follow need it.
        try {
            tab.setCurrentPage(1);
            RecyclerView latest = tab.latestView.recyclerView;
            layout(latest);
            latest.getChildAt(0).performClick();
            WallpaperSetActivity preview = next(tab, WallpaperSetActivity.class);
            // Glide's request for the wallpaper ends (failed) without a drawable.
            waitFor(() -> !new DrawableImageViewTarget(preview.wallpaperView).getRequest().isRunning());
            // With no image ever arriving, the progress bar stays visible and the system wallpaper
            // stays null, so nothing was set.
            assertEquals(View.VISIBLE, preview.progressBar.getVisibility());
            assertFalse(preview.wallpaperView.getDrawable() instanceof BitmapDrawable);
            assertNull(shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        } finally {
            standin.StandInServer.start();
        }
    }

    static void layout(View view) {
        // Exact 1080 by 1920 specs and a matching layout give the view a size, so an
        // adapter-backed view creates the child views that getChildAt returns.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
