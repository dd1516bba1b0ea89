/*
 * Exercises the launcher's app drawer and home-screen gestures under Robolectric, with three
 * launchable apps seeded into the shadow package manager before each test. Each test writes its
 * settings with BitmapUtils.putString before startHome builds the Launcher, so they are in place
 * when the activity is set up. The touch, swipeUp and twoFingersUp helpers build MotionEvent
 * sequences and feed them through Launcher.dispatchTouchEvent. The main looper is then idled so
 * that work the gesture posts, such as opening the drawer or starting an activity, has run before
 * the assertions. shown reads back what the drawer's list displays, and the shadow's
 * started-activity queue shows what was launched.
 */
package com.zenviren.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;
import com.zenviren.launcher.setting.SettingsActivity;

import app.threading.BitmapUtils;

import com.zenviren.launcher.ToolboxTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app drawer: opened from the home screen, sorted with section letters, searched, tapped. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {
    /**
     * Component of the app with the Chinese label, which the first test expects to sort among the
     * Latin names.
     */
    private static final ComponentName WECHAT = new ComponentName("com.example.wx", "com.example.wx.Main");

    private Application app;

    @Before
    public void installApps() {
        // Runs before the package manager is seeded and before any Launcher is built, so its state
        // applies to every test here.
        ToolboxTest.firstRunDone();
        app = RuntimeEnvironment.getApplication();
        install(new ComponentName("com.example.zeta", "com.example.zeta.Main"), "Zeta");
        install(new ComponentName("com.example.alpha", "com.example.alpha.Main"), "Alpha");
        install(WECHAT, "微信");
    }

    private void install(ComponentName cn, String label) {
        // The returned ActivityInfo is changed in place: its nonLocalizedLabel is the name the
        // drawer is expected to show, such as Zeta.
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        // A query for launchable activities finds only activities with a MAIN filter carrying the
        // LAUNCHER category, so each app gets one.
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    /**
     * Only attached children that are TextViews and VISIBLE count, in child order, so section
     * letters and names come out interleaved, as in A, Alpha, L, Launcher. An empty search gives
     * the single no-results text, and rows scrolled off screen are not attached and would not
     * appear.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    /** The finger's moves as the screen hands them to the launcher: down at the first point, up at the last. */
    private static void touch(Launcher launcher, long downTime, float x, float... ys) {
        for (int i = 0; i < ys.length; i++) {
            // The first point is DOWN, the last UP and every one between a MOVE. With two points,
            // as in the double tap, there is a DOWN and an UP and no move; a single point would
            // give a DOWN with no UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event comes 10 ms after the one before, counted from downTime, with metaState
            // 0.
            MotionEvent ev = MotionEvent.obtain(downTime, downTime + i * 10, action, x, ys[i], 0);
            launcher.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** A quick swipe up over the middle of the home screen. */
    private static void swipeUp(Launcher launcher) {
        // Six points at x 160, from y 400 to y 100 in steps of 60, give an upward move of 300 px
        // over 50 ms.
        touch(launcher, SystemClock.uptimeMillis(), 160, 400, 340, 280, 220, 160, 100);
        // Lets the main looper run whatever the gesture posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Two fingers put down side by side low on the home screen, moved up together and lifted. */
    private static void twoFingersUp(Launcher launcher) {
        long t = SystemClock.uptimeMillis();
        // The shift puts pointer index 1 into the action, so the second finger goes down after the
        // first and lifts before it, with four moves between.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The first DOWN and the final UP carry one pointer. Every event between carries both,
            // the POINTER_UP included, because Android reports the lifting pointer in its own
            // POINTER_UP event.
            int fingers = i == 0 || i == actions.length - 1 ? 1 : 2;
            MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
            for (int f = 0; f < fingers; f++) {
                props[f] = new MotionEvent.PointerProperties();
                props[f].id = f;
                coords[f] = new MotionEvent.PointerCoords();
                coords[f].x = 120 + 80 * f;
                // The step index is clamped to 0..4, so y is 400 for events 0 and 1, then 340,
                // 280, 220 and 160, and stays 160 while the fingers lift. That is a 240 px rise,
                // with the fingers at x 120 and 200.
                coords[f].y = 400 - 60 * Math.min(Math.max(i - 1, 0), 4);
            }
            // The trailing arguments give metaState and buttonState 0, x and y precision 1, and
            // device id, edge flags, source and flags 0.
            MotionEvent ev = MotionEvent.obtain(t, t + i * 10, actions[i], fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            launcher.dispatchTouchEvent(ev);
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() takes the activity through create, start and resume, so its views exist before
        // any gesture is sent.
        return Robolectric.buildActivity(Launcher.class, home).setup().get();
    }

    @Test
    public void theDrawerListsAppsByNameWithSectionsSearchesAndStartsOne() {
        // The user's choices in settings: the sectioned drawer, and swipe up opens the drawer (action 5).
        BitmapUtils.putString(app, "ui_drawer_style", "vertical_section");
        BitmapUtils.putString(app, "pref_gesture_swipe_up", "5");
        Launcher launcher = startHome();
        swipeUp(launcher);
        assertTrue(launcher.isAppsViewVisible());
        AllAppsContainerView drawer = launcher.getAppsView();
        RecyclerView list = drawer.findViewById(R.id.apps_list_view);
        // The Chinese name sorts under W, its pinyin initial (wei).
        assertEquals(List.of("A", "Alpha", "L", "Launcher", "W", "微信", "Z", "Zeta"), shown(list));

        EditText search = drawer.getSearchUiManager().getInputView();
        // No label contains zzz, so the list is expected to hold only the no-results message and
        // no section letters.
        search.setText("zzz");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(app.getString(R.string.all_apps_no_search_results)), shown(list));
        // Zeta is matched by the lower-case ze, so the search is expected to ignore case; the
        // section letters drop out while searching.
        search.setText("ze");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Zeta"), shown(list));

        // With Zeta the only row left, child 0 is its row, and a click on it must start that app's
        // component.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.zeta", "com.example.zeta.Main"), started.getComponent());
    }

    @Test
    public void theDrawerHasTheColumnsOfTheChosenDesktopGrid() {
        // Columns come from the first number of the grid string: 5x6 is expected to give five apps
        // per row in the drawer.
        BitmapUtils.putString(app, "ui_desktop_grid_layout", "5x6");
        BitmapUtils.putString(app, "pref_gesture_swipe_up", "5");
        Launcher launcher = startHome();
        swipeUp(launcher);
        assertTrue(launcher.isAppsViewVisible());
        assertEquals(5, launcher.getAppsView().mApps.getNumAppsPerRow());
    }

    @Test
    public void eachGestureRunsTheActionChosenForItInTheSettings() {
        // Swipe up opens the app's settings; a double tap on empty space opens the drawer.
        BitmapUtils.putString(app, "pref_gesture_swipe_up", "4");
        BitmapUtils.putString(app, "pref_gesture_desktop_double_tap", "5");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Launcher launcher = controller.get();
        swipeUp(launcher);
        // getNextStartedActivity takes the start recorded by the swipe, which must be the settings
        // screen, and the drawer must stay closed.
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(launcher.isAppsViewVisible());

        long t = SystemClock.uptimeMillis();
        // Two taps at the same point 100 ms apart, each a DOWN and an UP with no move, form the
        // double tap on empty space. Idling afterwards lets the resulting action open the drawer.
        touch(launcher, t, 160, 300, 300);
        touch(launcher, t + 100, 160, 300, 300);
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isAppsViewVisible());

        // Two fingers up, left as they are, open the hidden apps, as the hide-apps guide teaches;
        // back from there, the home screen shows again.
        launcher.hideAppsView();
        // Idling after hideAppsView lets the drawer finish closing, so the two-finger gesture
        // starts from the home screen.
        ShadowLooper.idleMainLooper();
        twoFingersUp(launcher);
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity()); // and not the swipe up's action too
        // Pausing and resuming the activity plays the return from the hidden-apps screen; the drag
        // layer must then be visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
    }
}
