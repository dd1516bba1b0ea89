/*
 * Runs two home-screen flows end to end on the real Launcher, with the local server started once
 * for the class and ToolboxTest.firstRunDone called before each test. One flow taps the toolbox's
 * change-wallpaper tile, waits for the system wallpaper, then works the wallpaper panel. The other
 * adds the magic-finger shortcut through FunctionSelectActivity, opens its picker and checks that
 * the chosen trail is stored. Public static helpers start a home Launcher, add a row from the
 * widgets sheet and find a widget on the pages.
 */
package com.zenviren.launcher.wallpaperchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.FunctionSelectActivity;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ToolboxActivity;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.fingerslideanim.MagicFingerItemHelper;
import com.zenviren.launcher.setting.data.SettingData;
import com.zenviren.launcher.util.Themes;

import app.core.PrefsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The home screen's widgets sheet, the change-wallpaper widget and the magic-finger picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkspaceWidgetsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class. If the server process is already alive from an earlier class,
        // start returns without launching another.
        standin.StandInServer.start();
    }

    @Before
    public void freshPrefs() {
        ToolboxTest.firstRunDone();
    }

    public static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return Robolectric.buildActivity(Launcher.class, home).setup().get();
    }

    /** Opens the widgets sheet from overview mode, as a user does, and taps the row named label. */
    public static void addFromSheet(Launcher launcher, String label) {
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.widget_button).performClick();
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any text containing label, ignoring
        // case. The next line therefore keeps only a row whose text equals label exactly. get()
        // throws if no row does, and each match must be a TextView for the cast to succeed.
        AbstractFloatingView.getTopOpenView(launcher, AbstractFloatingView.TYPE_WIDGETS_FULL_SHEET)
                .findViewsWithText(rows, label, View.FIND_VIEWS_WITH_TEXT);
        rows.stream().filter(row -> label.contentEquals(((TextView) row).getText())).findFirst().get().performClick();
        // Runs the work the tap posted to the main thread, so the caller sees its effects.
        ShadowLooper.idleMainLooper();
    }

    /** The first view of type on launcher's pages. */
    public static <T> T widgetOn(Launcher launcher, Class<T> type) {
        // Pages are searched in workspace order and only their direct children are checked, so the
        // first match on the lowest page wins. If nothing matches, the test fails.
        for (int i = 0; i < launcher.getWorkspace().getChildCount(); i++) {
            ViewGroup page = (ViewGroup) launcher.getWorkspace().getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (type.isInstance(page.getChildAt(j))) {
                    return type.cast(page.getChildAt(j));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the pages");
    }

    /** Waits until a system wallpaper is set (on worker threads: the list's request, Glide), and returns it. */
    private static Bitmap waitForWallpaper(WallpaperManager wm) throws InterruptedException {
        // Makes up to 200 rounds of 50 ms, about ten seconds of sleep. Each round first runs the
        // main looper, so results the workers posted to it are handled before the bitmap is read.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Bitmap now = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
            if (now != null) {
                return now;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no wallpaper was set");
    }

    @Test
    public void theToolboxTileShowsTheChangeWallpaperWidgetWhichSetsTheWallpaperThenOffersThePanel() throws Exception {
        Launcher launcher = startHome();
        WallpaperManager wm = WallpaperManager.getInstance(launcher.getApplicationContext());
        // The toolbox's change-wallpaper tile: a page with the widget shows, and the widget runs.
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class,
                Themes.getIntentURI(launcher.getPackageName(), "toolbox")).setup().get();
        ToolboxTest.tile(ToolboxTest.toolboxGrid(toolbox), launcher.getString(R.string.wallpaper_change_title)).performClick();
        ShadowLooper.idleMainLooper();
        int[] page = new int[1];
        // The one-element array receives the page index. That index must equal the page the
        // workspace now shows.
        assertTrue(Launcher.findChangeWallpaperPage(launcher, page));
        assertEquals(page[0], launcher.getWorkspace().getCurrentPage());
        // The first image of the server's one-tap list (a red one).
        assertEquals(0xFFC82828, waitForWallpaper(wm).getPixel(0, 0));

        // The system tells of the new wallpaper: the panel offers the next one, to save it, or more.
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        // All three panel buttons must be visible, not merely present in the hierarchy.
        for (int id : new int[] {R.id.wallpaper_next, R.id.wallpaper_save, R.id.wallpaper_more}) {
            assertTrue(launcher.findViewById(id).isShown());
        }
        // Save keeps the wallpaper and takes the panel away.
        launcher.findViewById(R.id.wallpaper_save).performClick();
        ShadowLooper.idleMainLooper();
        // The view is null rather than hidden, because saving removes the panel's views from the
        // hierarchy.
        assertNull(launcher.findViewById(R.id.wallpaper_save));
        // The widget's page stays after a restart.
        assertTrue(Launcher.findChangeWallpaperPage(startHome(), page));
    }

    @Test
    public void theMagicFingerShortcutOpensThePickerWhichStoresTheChosenTrail() {
        Launcher launcher = startHome();
        // The magic-finger function, added from the function list, puts its shortcut on the page.
        FunctionSelectActivity.mScreenId = 0;
        FunctionSelectActivity.mCellX = 3;
        FunctionSelectActivity.mCellY = 4;
        FunctionSelectActivity select = Robolectric.buildActivity(FunctionSelectActivity.class).setup().get();
        ListView list = select.findViewById(R.id.id_7f0b026e);
        // Clicks position 5 with id 5 and no view. The positive button of the dialog this opens
        // then confirms the choice.
        list.performItemClick(null, 5, 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        BubbleTextView shortcut = (BubbleTextView) ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(3, 4);
        assertEquals(launcher.getString(R.string.super_touch_xz), shortcut.getText().toString());

        shortcut.performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pages = launcher.findViewById(R.id.view_page);
        assertNotNull(pages);
        assertTrue(pages.isShown());
        // Takes the fourth child of the pager's first page. It pairs with index 3 of
        // MagicFingerItemHelper.getItems() below.
        View trail = ((ViewGroup) pages.getChildAt(0)).getChildAt(3);
        trail.performClick();
        // The preference write goes through PrefsManager's handler, so its looper is idled before
        // the stored name is read.
        shadowOf(((Handler) PrefsManager.instance.handler).getLooper()).idle();
        String chosen = MagicFingerItemHelper.getItems().get(3).getName();
        assertEquals(chosen, SettingData.getPrefMagicFingerPositionName(launcher));
        assertTrue(launcher.getFingerAnimView().isEnabled());
        assertEquals(View.VISIBLE, trail.findViewById(R.id.iv_check).getVisibility());
    }
}
