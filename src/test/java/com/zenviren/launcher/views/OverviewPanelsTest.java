/*
 * Drives the real Launcher through overview mode. A long press on the empty bottom of the first
 * page opens it, the effect button shows the effect list, and tapping an item stores its title
 * under pref_transition_effect in the default shared preferences. The test then leaves overview
 * and scrolls half a viewport, so the stored effect scales the next page while the current page
 * keeps scale 1.
 */
package com.zenviren.launcher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.Workspace;
import com.zenviren.launcher.dragndrop.DragLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Overview mode's panels: the page-transition effect picker. */
@RunWith(RobolectricTestRunner.class)
public class OverviewPanelsTest {

    /**
     * Builds a single-pointer event at point, which must already be in drag-layer coordinates, and
     * sends it through the drag layer so the launcher's own touch handling sees it. The event is
     * then recycled to the pool.
     */
    private static void touch(DragLayer dragLayer, int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** The item of list whose text is title. */
    private static View item(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.itemText);
            // contentEquals compares the whole text, so a title that is only a prefix of another
            // item does not match. Only the RecyclerView's current children are searched, so an
            // item scrolled out of view fails the test.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + title);
    }

    @Test
    public void anEffectChosenInOverviewIsStoredAndScalesTheNextPageAsThePagesScroll() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ToolboxTest.firstRunDone();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getScreenWithId(0);
        CellLayout next = workspace.getScreenWithId(1);
        ShadowLooper.idleMainLooper();
        // A long press on the empty bottom of the page opens overview mode.
        DragLayer dragLayer = launcher.getDragLayer();
        // Starts as the horizontal middle, ten pixels above the bottom padding, in page
        // coordinates. The next line rewrites the array in place into drag-layer coordinates.
        int[] empty = {page.getWidth() / 2, page.getHeight() - page.getPaddingBottom() - 10};
        dragLayer.getDescendantCoordRelativeToSelf(page, empty);
        touch(dragLayer, MotionEvent.ACTION_DOWN, empty);
        // Advances the main looper clock past twice the long-press timeout while the finger is
        // still down, so the long press fires before the UP arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        touch(dragLayer, MotionEvent.ACTION_UP, empty);
        assertTrue(workspace.isInOverviewMode());

        launcher.findViewById(R.id.effect_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, launcher.getOverviewEffect().getVisibility());
        RecyclerView effects = launcher.findViewById(R.id.overview_effect_list);
        item(effects, "Wave").performClick();
        assertEquals("Wave", PreferenceManager.getDefaultSharedPreferences(launcher)
                .getString("pref_transition_effect", null));

        launcher.onBackPressed();
        assertEquals(1f, next.getScaleX(), 0f);
        workspace.scrollTo(workspace.getViewportWidth() / 2, 0);
        assertTrue(next.getScaleX() < 1f);
        assertEquals(1f, page.getScaleX(), 0f);
    }
}
