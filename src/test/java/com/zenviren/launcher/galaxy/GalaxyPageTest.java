/*
 * Plays a whole galaxy-page session on the launcher. The page is added from overview mode and
 * given a shape from the picker. It is filled by tapping star placeholders and picking apps in the
 * drawer, one star is dragged, and the names are hidden from the page settings. The launcher is
 * then rebuilt to check what was stored. Touches go through the DragLayer in its own coordinates,
 * and the add-page button's work runs on LauncherModel.sWorker, so that looper is idled before the
 * main looper. The second test uses WorkspaceWidgetsTest's helpers to check where a widget goes
 * when the plain pages are full and a galaxy page follows them.
 */
package com.zenviren.launcher.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherModel;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.Workspace;
import com.zenviren.launcher.dragndrop.DragLayer;
import com.zenviren.launcher.wallpaperchange.WorkspaceWidgetsTest;
import com.weather.widget.BatteryClockWeather4x2;

import app.core.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Galaxy pages: added in overview mode, given a shape, filled with app stars, a star dragged, names hidden, kept over a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalaxyPageTest {
    private Application app;

    @Before
    public void installApps() {
        ToolboxTest.firstRunDone();
        app = RuntimeEnvironment.getApplication();
        // Two launchable apps, Alpha and Beta, are seeded for the stars; tests add more apps where
        // they need a fuller home screen.
        install(new ComponentName("com.example.alpha", "com.example.alpha.Main"), "Alpha");
        install(new ComponentName("com.example.beta", "com.example.beta.Main"), "Beta");
    }

    private void install(ComponentName cn, String label) {
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    private static void touch(DragLayer dragLayer, int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, so each call is a separate single-pointer
        // event at point, given in drag-layer coordinates.
        MotionEvent ev = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static void longPress(DragLayer dragLayer, int[] point) {
        touch(dragLayer, MotionEvent.ACTION_DOWN, point);
        // The main looper is advanced by twice the long-press timeout with the finger still down,
        // so a long press the view schedules on DOWN can fire. No UP is sent, which leaves the
        // caller to move or lift.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
    }

    /** The middle of view in drag-layer coordinates. */
    private static int[] center(DragLayer dragLayer, View view) {
        int[] point = {view.getWidth() / 2, view.getHeight() / 2};
        // Starts from the view's own middle and converts it into drag-layer coordinates; a 100 by
        // 60 view, for example, gives local point 50, 30 before conversion.
        dragLayer.getDescendantCoordRelativeToSelf(view, point);
        return point;
    }

    /** The descendant TextView of group whose text is text. */
    private static View withText(ViewGroup group, String text) {
        // Searches depth first in child order and returns the first match, or null when nothing
        // matches. A matching TextView is taken before its later siblings' subtrees are searched.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = withText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the star's placeholder and picks app in the drawer that opens. */
    private static void addAppStar(Launcher launcher, GalaxyPage$Star star, String app) {
        // A tap on the placeholder opens the drawer. The app is then picked there by its label,
        // and the main looper is idled so the star takes it.
        star.targetView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isAppsViewVisible());
        RecyclerView list = launcher.getAppsView().findViewById(R.id.apps_list_view);
        withText(list, app).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aGalaxyPageAddedInOverviewTakesAppStarsOneIsDraggedItsSettingsHideTheNamesAndItStaysAfterARestart() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Workspace workspace = launcher.getWorkspace();
        DragLayer dragLayer = launcher.getDragLayer();
        // Idles once so work posted during start-up has run before overview mode is entered.
        ShadowLooper.idleMainLooper();
        launcher.showOverviewMode(false);

        // Add page: a new last page with a galaxy page over it.
        int pages = workspace.getChildCount();
        launcher.findViewById(R.id.add_page_button).performClick();
        shadowOf(LauncherModel.sWorker.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(pages + 1, workspace.getChildCount());
        assertEquals(pages, workspace.getCurrentPage());
        GalaxyPage galaxy = ((CellLayout) workspace.getChildAt(pages)).getGalaxyPage();
        assertNotNull(galaxy);

        // A shape from the picker gives it its add placeholders.
        RecyclerView shapes = launcher.findViewById(R.id.overview_panel_top);
        ((View) withText(shapes, app.getString(R.string.theme_colorful15)).getParent()).performClick();
        // colorful15 is expected to give ten star placeholders.
        assertEquals(10, galaxy.allStar.size());
        launcher.onBackPressed();
        ShadowLooper.idleMainLooper();

        // The first two placeholders receive Alpha and Beta, after which each star's view is a
        // BubbleTextView showing the app's name.
        GalaxyPage$Star first = galaxy.allStar.get(0);
        GalaxyPage$Star second = galaxy.allStar.get(1);
        addAppStar(launcher, first, "Alpha");
        addAppStar(launcher, second, "Beta");
        assertEquals("Alpha", ((BubbleTextView) first.targetView).getText().toString());
        assertEquals("Beta", ((BubbleTextView) second.targetView).getText().toString());

        // A long press on a star lets it be dragged along the page's shape.
        float x = second.starImpl.x;
        float y = second.starImpl.y;
        int[] from = center(dragLayer, second.targetView);
        longPress(dragLayer, from);
        // The finger moves up and left by a quarter of the page; on a page 800 wide and 1200 tall,
        // that is 200 px left and 300 px up.
        int[] to = {from[0] - galaxy.getWidth() / 4, from[1] - galaxy.getHeight() / 4};
        // The target is sent in two MOVE events before the UP. Afterwards, at least one coordinate
        // of the star must differ.
        touch(dragLayer, MotionEvent.ACTION_MOVE, to);
        touch(dragLayer, MotionEvent.ACTION_MOVE, to);
        touch(dragLayer, MotionEvent.ACTION_UP, to);
        assertTrue(x != second.starImpl.x || y != second.starImpl.y);

        // The page's menu goes back to overview mode, where its settings hide the app names.
        longPress(dragLayer, new int[]{dragLayer.getWidth() / 2, galaxy.getHeight() - 5});
        touch(dragLayer, MotionEvent.ACTION_UP, new int[]{dragLayer.getWidth() / 2, galaxy.getHeight() - 5});
        withText(dragLayer, app.getResources().getStringArray(R.array.galaxy_star_menu)[8]).performClick();
        assertTrue(workspace.isInOverviewMode());
        launcher.findViewById(R.id.page_setting_button).performClick();
        // The page settings are started for a result. The recorded intent is used to build the
        // activity and later to hand the result back.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        GalaxyPageSettingActivity settings =
                Robolectric.buildActivity(GalaxyPageSettingActivity.class, started.intent).setup().get();
        CheckBox names = settings.findViewById(2131428859);
        // Names start shown, and the star's text is not yet transparent.
        assertTrue(names.isChecked());
        assertEquals(app.getString(R.string.galaxy_page_show_app_names), names.getText().toString());
        assertEquals(app.getString(R.string.ok), ((TextView) settings.findViewById(2131428400)).getText().toString());
        assertEquals(app.getString(R.string.cancel), ((TextView) settings.findViewById(2131427576)).getText().toString());
        assertNotEquals(Color.TRANSPARENT, ((BubbleTextView) first.targetView).getCurrentTextColor());
        names.performClick();
        settings.findViewById(2131428400).performClick();
        // Runs the work queued on PrefsManager's handler, so what the OK tap queued there is done
        // before the result is read.
        shadowOf(((Handler) PrefsManager.instance.handler).getLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The result is passed back to the launcher as the system would on return, after which the
        // star's text must be transparent.
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertEquals(Color.TRANSPARENT, ((BubbleTextView) first.targetView).getCurrentTextColor());

        // After a restart the page is back with its shape and its apps, the dragged one where it was left
        // and the names hidden; the apps keep their icons on the first page as well, and apps installed
        // meanwhile fill the pages that no galaxy page covers.
        for (int i = 0; i < 20; i++) {
            install(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"), "App " + i);
        }
        // A new Launcher is built from scratch, so everything checked below comes from what the
        // first one stored.
        Launcher restarted = Robolectric.buildActivity(Launcher.class, home).setup().get();
        GalaxyPage again = ((CellLayout) restarted.getWorkspace().getChildAt(pages)).getGalaxyPage();
        assertEquals("colorful15", again.getThemeStyle());
        assertEquals(10, again.allStar.size());
        assertEquals("Alpha", ((BubbleTextView) again.allStar.get(0).targetView).getText().toString());
        assertEquals("Beta", ((BubbleTextView) again.allStar.get(1).targetView).getText().toString());
        // The dragged star must be within 1e-4 of where the drag left it, in both x and y.
        assertEquals(second.starImpl.x, again.allStar.get(1).starImpl.x, 1e-4f);
        assertEquals(second.starImpl.y, again.allStar.get(1).starImpl.y, 1e-4f);
        assertEquals(Color.TRANSPARENT, ((BubbleTextView) again.allStar.get(0).targetView).getCurrentTextColor());
        // Alpha and Beta are also expected as icons on the first page, not only as stars.
        assertNotNull(withText((ViewGroup) restarted.getWorkspace().getChildAt(0), "Alpha"));
        assertNotNull(withText((ViewGroup) restarted.getWorkspace().getChildAt(0), "Beta"));
    }

    @Test
    public void aWidgetAddedWhileThePlainPagesAreFullGoesToANewPlainPageNotOntoAGalaxyPage() {
        Launcher launcher = WorkspaceWidgetsTest.startHome();
        // As many apps as the first page has free cells: after a restart it is full.
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        // Cells are visited row by row: index i is column i % countX and row i / countX, so with
        // four columns i 5 is column 1, row 1. An app is installed for each vacant cell.
        for (int i = 0; i < first.getCountX() * first.getCountY(); i++) {
            if (first.isRegionVacant(i % first.getCountX(), i / first.getCountX(), 1, 1)) {
                install(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"), "App " + i);
            }
        }
        // Rebuilding the launcher places the new apps, after which the workspace must hold exactly
        // one page, now full.
        launcher = WorkspaceWidgetsTest.startHome();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(1, workspace.getChildCount());
        // A galaxy page after it; back on the full page, a widget from the sheet.
        launcher.showOverviewMode(false);
        // The galaxy page is added after it as page 1, and the full page is shown again before the
        // widget is added.
        launcher.findViewById(R.id.add_page_button).performClick();
        shadowOf(LauncherModel.sWorker.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        workspace.setCurrentPage(0);
        WorkspaceWidgetsTest.addFromSheet(launcher, app.getString(R.string.widget_battery_clock));
        // The widget must land on a new third page, index 2, which has no galaxy page.
        assertEquals(3, workspace.getChildCount());
        assertEquals(workspace.getChildAt(2), WorkspaceWidgetsTest.widgetOn(launcher, BatteryClockWeather4x2.class).getParent());
        assertTrue(((CellLayout) workspace.getChildAt(2)).getGalaxyPage() == null);
    }
}
