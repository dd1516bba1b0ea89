/*
 * Drives a real Launcher activity under Robolectric through start, tap, drag, folder drop,
 * uninstall and long press, with touch events dispatched to its DragLayer. Setup installs three
 * launcher apps through the shadow package manager and gives PHONE an extra DIAL filter, which the
 * start test expects to place Phone in the first dock slot. Results are checked two ways: on the
 * live CellLayout children, and by loading the workspace again through a new LauncherModel, which
 * reads what was stored rather than what is only on screen.
 */
package com.zenviren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenviren.launcher.dragndrop.DragLayer;
import com.zenviren.launcher.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home screen jobs: start, tap to launch, drag to move, long press to overview. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final ComponentName ALPHA = new ComponentName("com.example.alpha", "com.example.alpha.Main");
    private static final ComponentName BETA = new ComponentName("com.example.beta", "com.example.beta.Main");
    /**
     * PHONE is the only one of the three that installApps also gives a DIAL filter.
     */
    private static final ComponentName PHONE = new ComponentName("com.example.phone", "com.example.phone.Main");

    private Application app;

    @Before
    public void installApps() {
        ToolboxTest.firstRunDone();
        app = RuntimeEnvironment.getApplication();
        install(ALPHA, "Alpha");
        install(BETA, "Beta");
        install(PHONE, "Phone");
        // The DIAL filter carries CATEGORY_DEFAULT, which implicit activity resolution requires,
        // so a lookup for a dialer can find PHONE.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(PHONE, dial);
    }

    /** Installs a package whose one activity cn, labelled label, is a MAIN/LAUNCHER activity. */
    private void install(ComponentName cn, String label) {
        // addActivityIfNotPresent returns the registered ActivityInfo, so the label set on it is
        // the one that package queries report.
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    /** Starts the activity that the manifest names for MAIN/HOME, as the system does. */
    private Launcher startHome() {
        // setPackage limits resolution to this app, so no other home activity can be chosen. The
        // assert then proves that the manifest maps MAIN/HOME to Launcher.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(Launcher.class.getName(), info.name);
        // The HOME intent is passed in so the activity starts with the same intent the system
        // would give it.
        return Robolectric.buildActivity(Launcher.class, home).setup().get();
    }

    /**
     * Casts whatever view sits at the cell; callers use it only on cells expected to hold an app
     * icon.
     */
    private static BubbleTextView iconAt(CellLayout layout, int cellX, int cellY) {
        return (BubbleTextView) layout.getChildAt(cellX, cellY);
    }

    /**
     * Lists the cells row by row with x as the inner loop, and null for any cell without a
     * BubbleTextView. Index y * getCountX() + x holds cell (x, y), so index 3 is cell (3, 0)
     * whenever the page is wider than 3.
     */
    private static List<String> labels(CellLayout layout) {
        List<String> labels = new ArrayList<>();
        for (int y = 0; y < layout.getCountY(); y++) {
            for (int x = 0; x < layout.getCountX(); x++) {
                View v = layout.getChildAt(x, y);
                labels.add(v instanceof BubbleTextView ? ((BubbleTextView) v).getText().toString() : null);
            }
        }
        return labels;
    }

    /** The middle of cell (cellX, cellY) of layout, in DragLayer coordinates. */
    private static int[] cellCenter(DragLayer dragLayer, CellLayout layout, int cellX, int cellY) {
        // Integer division splits the padded area evenly. For example, width 1000, padding 20 on
        // each side and 4 columns gives 240-pixel cells, and column 1's centre is at 20 + 240 +
        // 120 = 380 before conversion.
        int cellWidth = (layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight()) / layout.getCountX();
        int cellHeight = (layout.getHeight() - layout.getPaddingTop() - layout.getPaddingBottom()) / layout.getCountY();
        int[] point = {layout.getPaddingLeft() + cellX * cellWidth + cellWidth / 2,
                layout.getPaddingTop() + cellY * cellHeight + cellHeight / 2};
        // Converts the point from the layout's coordinates into the DragLayer's, because the
        // touches are dispatched to the DragLayer.
        dragLayer.getDescendantCoordRelativeToSelf(layout, point);
        return point;
    }

    private static void touch(DragLayer dragLayer, int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event is recycled once it has been
        // dispatched.
        MotionEvent ev = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static void holdForLongPress() {
        // Advances the main looper by twice the system long-press timeout, so the posted
        // long-press check fires while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
    }

    @Test
    public void startShowsTheInstalledAppsOnTheWorkspaceAndInTheDock() {
        Launcher launcher = startHome();
        assertTrue(Launcher.isHomeStack(launcher.getTaskId(), launcher));
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        // The apps without a dock role fill the first page by title; the app itself is one of them.
        assertEquals(List.of("Alpha", "Beta", "Launcher"), labels(page).subList(0, 3));
        // The cell after the three titles must be empty, so nothing else is placed after them.
        assertNull(labels(page).get(3));
        // The dialer gets the first dock slot.
        assertEquals("Phone", iconAt(launcher.mHotseat.getLayout(), 0, 0).getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, which is where the icon sits above
        // the label.
        assertNotNull(iconAt(page, 0, 0).getCompoundDrawables()[1]);
    }

    @Test
    public void tappingAnIconStartsItsApp() {
        Launcher launcher = startHome();
        // Cell (1, 0) holds Beta, the second title, so the click must start BETA's component.
        iconAt((CellLayout) launcher.getWorkspace().getChildAt(0), 1, 0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BETA, started.getComponent());
    }

    @Test
    public void draggingAnIconToAnEmptyCellMovesItAndTheModelKeepsThePlace() {
        Launcher launcher = startHome();
        DragLayer dragLayer = launcher.getDragLayer();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        BubbleTextView alpha = iconAt(page, 0, 0);

        // A long press on Alpha's cell starts the drag. The finger then passes over cell (2, 1)
        // and drops at cell (1, 2).
        touch(dragLayer, MotionEvent.ACTION_DOWN, cellCenter(dragLayer, page, 0, 0));
        holdForLongPress();
        assertTrue(launcher.getDragController().isDragging());
        touch(dragLayer, MotionEvent.ACTION_MOVE, cellCenter(dragLayer, page, 2, 1));
        touch(dragLayer, MotionEvent.ACTION_MOVE, cellCenter(dragLayer, page, 1, 2));
        touch(dragLayer, MotionEvent.ACTION_UP, cellCenter(dragLayer, page, 1, 2));

        assertFalse(launcher.getDragController().isDragging());
        // The same view object moves. The old cell is emptied, and the icon is visible again once
        // the drag has ended.
        assertSame(alpha, page.getChildAt(1, 2));
        assertNull(page.getChildAt(0, 0));
        assertEquals(View.VISIBLE, alpha.getVisibility());
        ShortcutInfo moved = null;
        InvariantDeviceProfile idp = LauncherAppState.getInstance(app).getInvariantDeviceProfile();
        // The loop keeps the last ShortcutInfo that targets ALPHA; it must be stored on the
        // desktop, on screen 0, at cell (1, 2).
        for (ItemInfo item : new LauncherModel(app, new IconCache(app), idp).loadWorkspace()) {
            if (item instanceof ShortcutInfo && ALPHA.equals(((ShortcutInfo) item).getTargetComponent())) {
                moved = (ShortcutInfo) item;
            }
        }
        assertNotNull(moved);
        assertEquals(ItemInfo.CONTAINER_DESKTOP, moved.container);
        assertEquals(0, moved.screenId);
        assertEquals(1, moved.cellX);
        assertEquals(2, moved.cellY);
    }

    @Test
    public void droppingAnIconOnAnotherAppMakesAFolderOfBoth() {
        Launcher launcher = startHome();
        DragLayer dragLayer = launcher.getDragLayer();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);

        touch(dragLayer, MotionEvent.ACTION_DOWN, cellCenter(dragLayer, page, 0, 0));
        holdForLongPress();
        // The drop lands on Beta's occupied cell (1, 0) rather than an empty one, which makes a
        // folder in that cell.
        touch(dragLayer, MotionEvent.ACTION_MOVE, cellCenter(dragLayer, page, 1, 0));
        touch(dragLayer, MotionEvent.ACTION_UP, cellCenter(dragLayer, page, 1, 0));

        assertNull(page.getChildAt(0, 0));
        FolderIcon folder = (FolderIcon) page.getChildAt(1, 0);
        List<ComponentName> contents = new ArrayList<>();
        // containsAll accepts either order of the two apps in the folder.
        for (ShortcutInfo item : folder.getFolderInfo().contents) {
            contents.add(item.getTargetComponent());
        }
        assertTrue(contents.containsAll(List.of(ALPHA, BETA)));
        InvariantDeviceProfile idp = LauncherAppState.getInstance(app).getInvariantDeviceProfile();
        // A new load gives the folder at the same cell, holding both apps.
        FolderInfo reloaded = null;
        // Keeps the last FolderInfo the load returns; it must sit at Beta's old cell (1, 0) and
        // hold both apps.
        for (ItemInfo item : new LauncherModel(app, new IconCache(app), idp).loadWorkspace()) {
            if (item instanceof FolderInfo) {
                reloaded = (FolderInfo) item;
            }
        }
        assertNotNull(reloaded);
        assertEquals(1, reloaded.cellX);
        assertEquals(0, reloaded.cellY);
        List<ComponentName> stored = new ArrayList<>();
        for (ShortcutInfo item : reloaded.contents) {
            stored.add(item.getTargetComponent());
        }
        assertTrue(stored.containsAll(List.of(ALPHA, BETA)));
    }

    @Test
    public void anUninstalledAppLeavesTheWorkspaceOnTheNextLoad() {
        startHome();
        // BETA's activity is removed through the shadow package manager after the start, so only
        // the next workspace load can show that it is gone.
        shadowOf(app.getPackageManager()).removeActivity(BETA);
        InvariantDeviceProfile idp = LauncherAppState.getInstance(app).getInvariantDeviceProfile();
        List<ComponentName> shown = new ArrayList<>();
        for (ItemInfo item : new LauncherModel(app, new IconCache(app), idp).loadWorkspace()) {
            if (item instanceof ShortcutInfo) {
                shown.add(((ShortcutInfo) item).getTargetComponent());
            }
        }
        assertTrue(shown.contains(ALPHA));
        assertFalse(shown.contains(BETA));
    }

    @Test
    public void longPressOnEmptyWorkspaceOpensOverviewMode() {
        Launcher launcher = startHome();
        DragLayer dragLayer = launcher.getDragLayer();
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        assertFalse(launcher.getWorkspace().isInOverviewMode());

        // Cell (3, 4) is used as an empty spot, which assumes the page has at least 4 columns and
        // 5 rows.
        int[] empty = cellCenter(dragLayer, page, 3, 4);
        touch(dragLayer, MotionEvent.ACTION_DOWN, empty);
        holdForLongPress();
        touch(dragLayer, MotionEvent.ACTION_UP, empty);

        assertTrue(launcher.getWorkspace().isInOverviewMode());
        // Unlike a long press on an icon, a long press on empty space must not leave a drag
        // running.
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(View.VISIBLE, launcher.getOverviewPanel().getVisibility());
    }
}
