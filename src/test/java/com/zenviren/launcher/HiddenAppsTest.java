/*
 * Checks the premium-gated hide-apps flow under Robolectric. A first tap on the toolbox's
 * hide-apps tile only opens the prime purchase screen, and after a stubbed purchase the same tile
 * leads on. One test picks an app in the chooser and checks that both the home page and the
 * model's app list drop it. The other stores a pattern, turns on the hidden-app lock, and checks
 * that a wrong pattern is refused, the stored one is accepted, and the OK result starts the
 * hidden-apps screen with its unlocked extra.
 */
package com.zenviren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingStandIn;
import com.zenviren.launcher.billing.TestPurchases;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;
import com.zenviren.launcher.locker.ChooseLockPattern;
import com.zenviren.launcher.locker.LockPatternView;
import com.zenviren.launcher.locker.UnlockPatternActivity;
import com.zenviren.launcher.prime.PrimeActivity;
import com.zenviren.launcher.util.Themes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The pattern lock and the hidden apps, reached from the toolbox's hide-apps tile behind the premium gate. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
    /**
     * Set in installApps; each test uses it for strings, preferences and the shadow package
     * manager.
     */
    private Application app;

    @Before
    public void installApps() {
        // Uses ToolboxTest's shared setup: first-run state, then ALPHA and BETA labelled Alpha and
        // Beta, which the hide test later tells apart only by label.
        ToolboxTest.firstRunDone();
        app = RuntimeEnvironment.getApplication();
        ToolboxTest.install(app, ToolboxTest.ALPHA, "Alpha");
        ToolboxTest.install(app, ToolboxTest.BETA, "Beta");
    }

    @After
    public void resetStore() throws Exception {
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    /** Opens the toolbox and taps its hide-apps tile: first the prime prompt, then after a purchase the tile works. */
    private ToolboxActivity tapHideAppsAsPrimeUser() throws Exception {
        // The toolbox is reached through the intent URI that Themes builds for the "toolbox"
        // entry, resolved by ToolboxTest.follow, not by building ToolboxActivity directly.
        ToolboxActivity toolbox = (ToolboxActivity) ToolboxTest.follow(app, Themes.getIntentURI(app.getPackageName(), "toolbox"));
        RecyclerView grid = ToolboxTest.toolboxGrid(toolbox);
        View tile = ToolboxTest.tile(grid, app.getString(R.string.hide_apps));
        tile.performClick();
        // getNextStartedActivity pops the PrimeActivity intent here, so the activity the second
        // tap starts is the next one the callers read.
        assertEquals(PrimeActivity.class.getName(), shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());

        // The product and the purchase to grant are registered before PrimeActivity is built and
        // its buy button clicked, so the purchase flow finds both.
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // Idling the main looper lets posted billing callbacks run: once after setup, and again
        // after the click, before the tile is tapped a second time.
        ShadowLooper.idleMainLooper();
        prime.findViewById(R.id.buy_bt).performClick();
        ShadowLooper.idleMainLooper();

        // Second tap, now as a prime user. Its started activity is left for the caller to read:
        // the hidden-apps screen, or the unlock screen when the lock preference is on.
        tile.performClick();
        return toolbox;
    }

    /** Draws the pattern through the dots cells (0..8, row by row) on view. */
    private static void draw(LockPatternView view, int... cells) {
        // The view is given an exact 900x900 size, and the code takes each of the 3x3 cells as a
        // 300-pixel square. Cell n's centre is then (n % 3 * 300 + 150, n / 3 * 300 + 150), so
        // cell 5 is at (750, 450).
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell is pressed with ACTION_DOWN and the later ones are moved through, all
            // with the same timestamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, cells[i] % 3 * 300 + 150, cells[i] / 3 * 300 + 150, 0));
        }
        int last = cells[cells.length - 1];
        // The gesture ends with ACTION_UP on the last cell, which completes the drawn pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, last % 3 * 300 + 150, last / 3 * 300 + 150, 0));
    }

    @Test
    public void hidingAnAppTakesItOffHomeAndOutOfTheDrawer() throws Exception {
        // The home screen is started and then paused and stopped before the hiding. The later
        // restart().resume() shows how that running launcher reacts to the change, not how a fresh
        // one starts.
        ActivityController<Launcher> running = Robolectric.buildActivity(Launcher.class).setup();
        running.pause().stop();
        ToolboxActivity toolbox = tapHideAppsAsPrimeUser();
        Intent started = shadowOf(toolbox).getNextStartedActivity();
        HideAppsShowActivity hidden = (HideAppsShowActivity) ToolboxTest.follow(app, started);

        // The edit button starts the app chooser for a result; the intent is taken from the shadow
        // and used to build a real ChoseAppsActivity.
        hidden.findViewById(R.id.hide_apps_edit).performClick();
        Intent pick = shadowOf(hidden).getNextStartedActivityForResult().intent;
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.folder_app_list);
        // The list gets an exact 1080x8000 size and a layout pass so it creates row views; without
        // them getChildCount is zero and no row can be found by label.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the row labelled Beta is clicked, so Alpha stays as the app that must remain
            // visible.
            if ("Beta".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.button_done).performClick();
        assertTrue(picker.isFinishing());
        // The chooser's result code and intent are handed back to the hidden-apps screen by hand,
        // since the two activities were built separately.
        shadowOf(hidden).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, hidden.items.size());
        assertEquals("Beta", hidden.items.get(0).label);

        // Back on the running home screen: the hidden app has left it.
        Launcher home = running.restart().resume().get();
        assertFalse(ToolboxTest.labels((CellLayout) home.getWorkspace().getChildAt(0)).contains("Beta"));
        assertTrue(ToolboxTest.labels((CellLayout) home.getWorkspace().getChildAt(0)).contains("Alpha"));
        ArrayList<ComponentName> drawer = new ArrayList<>();
        // mBgAllAppsList.data is the model's background app list; BETA must be gone from it as
        // well as from the first page.
        for (AppInfo info : LauncherAppState.getInstance(app).getModel().mBgAllAppsList.data) {
            drawer.add(info.componentName);
        }
        assertTrue(drawer.contains(ToolboxTest.ALPHA));
        assertFalse(drawer.contains(ToolboxTest.BETA));
    }

    @Test
    public void theChosenPatternUnlocksTheHiddenAppsAndAWrongOneIsRefused() throws Exception {
        // startChooseLockActivity starts from the application context, so its intent is read from
        // the application's shadow rather than from an activity's.
        ChooseLockPattern.startChooseLockActivity(app);
        Intent choose = shadowOf(app).getNextStartedActivity();
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, choose).setup().get();
        // The same pattern through cells 0, 1, 2 and 5 is drawn twice, as entry and confirmation,
        // before the chooser is expected to be finishing.
        draw(chooser.patternView, 0, 1, 2, 5);
        draw(chooser.patternView, 0, 1, 2, 5);
        assertTrue(chooser.isFinishing());
        // Turns on the lock preference directly, so the next hide-apps tap starts the unlock
        // screen for a result instead of the hidden-apps screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_common_lock_hidden_app", true).commit();

        ToolboxActivity toolbox = tapHideAppsAsPrimeUser();
        Intent unlockIntent = shadowOf(toolbox).getNextStartedActivityForResult().intent;
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, unlockIntent).setup().get();
        // The wrong pattern through cells 0, 3, 6 and 7 must leave the unlock screen open; the
        // stored pattern then finishes it with RESULT_OK.
        draw(unlock.patternView, 0, 3, 6, 7);
        assertFalse(unlock.isFinishing());
        draw(unlock.patternView, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());

        // The OK result is delivered to the toolbox by hand. In response the toolbox starts
        // HideAppsShowActivity with EXTRA_UNLOCKED set to true.
        shadowOf(toolbox).receiveResult(unlockIntent, Activity.RESULT_OK, null);
        Intent started = shadowOf(toolbox).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(HideAppsShowActivity.EXTRA_UNLOCKED, false));
    }
}
