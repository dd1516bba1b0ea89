/*
 * Tests the kids' zone flow from the toolbox tile: buying prime through BillingStandIn, the
 * KidZoneGuide setup, choosing the unlock pattern, and running KidZoneActivity alongside
 * KidZoneService. Activities are built one at a time from the intents the previous step started.
 * draw feeds touch events to a LockPatternView, and unlockDialogPattern with find locates the
 * pattern view inside a shown dialog. Billing state and the test purchase key are static, so the
 * @After reset keeps one test's purchase from carrying into the next.
 */
package com.zenviren.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.example.application.usetime.AppStatsTest;
import com.zenviren.launcher.ChoseAppsActivity;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.billing.TestPurchases;
import com.zenviren.launcher.locker.ChooseLockPattern;
import com.zenviren.launcher.locker.LockPatternView;
import com.zenviren.launcher.prime.PrimeActivity;
import com.zenviren.launcher.util.Themes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import kids.PatternHolder;

@RunWith(RobolectricTestRunner.class)
public class KidZoneTest {

    @After
    public void resetStore() throws Exception {
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    /** Buys prime on the prompt the kids' zone tile opened (a purchase the billing stand-in grants for the test). */
    static void buy(Intent prompt) throws Exception {
        // The product is registered and the next purchase granted before PrimeActivity is built,
        // so its buy button completes against them.
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class, prompt).setup().get();
        ShadowLooper.idleMainLooper();
        ((com.zenviren.launcher.databinding.ActivityPrimeBinding) org.robolectric.util.ReflectionHelpers.getField(prime, "binding")).buyBt.performClick();
        ShadowLooper.idleMainLooper();
        // isPrimeUser being true confirms the purchase took effect before the caller taps the tile
        // again.
        assertTrue(Themes.isPrimeUser(prime));
    }

    /** Draws the pattern through the dots cells (0..8, row by row) on view. */
    static void draw(LockPatternView view, int... cells) {
        // The helper treats the 900 by 900 view as a 3 × 3 grid of 300 px cells, so cell c is hit
        // at x = c % 3 * 300 + 150 and y = c / 3 * 300 + 150. For example, cell 5 is column 2, row
        // 1, at (750, 450).
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell starts the gesture with ACTION_DOWN and each later cell is a MOVE,
            // all with one timestamp; an empty cells array throws at cells[cells.length - 1].
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, cells[i] % 3 * 300 + 150, cells[i] / 3 * 300 + 150, 0));
        }
        int last = cells[cells.length - 1];
        // The closing ACTION_UP at the last cell ends the gesture so the view can act on the full
        // pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, last % 3 * 300 + 150, last / 3 * 300 + 150, 0));
    }

    /** The pattern view of the unlock dialog that is showing. */
    static LockPatternView unlockDialogPattern() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting isShowing makes sure the pattern is drawn on a dialog that is still up.
        assertTrue(dialog.isShowing());
        return find(dialog.getWindow().getDecorView()).patternView;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static android.widget.EditText findEditText(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText found = findEditText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Same depth-first search for the first PatternHolder; unlockDialogPattern reads its
     * patternView.
     */
    private static PatternHolder find(View v) {
        if (v instanceof PatternHolder) return (PatternHolder) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            PatternHolder found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void kidsZoneTileShowsThePrimePromptUntilBoughtThenOpensTheSetup() throws Exception {
        // Before the purchase the tile's intent targets PrimeActivity, and buy then completes the
        // purchase on that same prompt.
        Intent prompt = AppStatsTest.tapToolboxTile("kid_zone");
        assertEquals(PrimeActivity.class.getName(), prompt.getComponent().getClassName());

        buy(prompt);

        Intent setup = AppStatsTest.tapToolboxTile("kid_zone");
        assertEquals(KidZoneGuide.class.getName(), setup.getComponent().getClassName());
        KidZoneGuide guide = Robolectric.buildActivity(KidZoneGuide.class, setup).setup().get();
        // Not yet the default launcher and no pattern: the setup stays open with both steps to do.
        assertTrue(!guide.isFinishing());
        // Drawables are compared by constant state because getDrawable can return a new instance
        // each call; the unlock button must carry the gradgreen background.
        assertEquals(guide.getDrawable(com.zenviren.launcher.R.drawable.gradgreen).getConstantState(),
                guide.unlockButton.getBackground().getConstantState());
    }

    @Test
    public void zoneShowsOnlyTheAllowedAppsCountsDownEndsAndIsLeftOnlyWithThePattern() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Alpha and Beta are registered as launcher activities with MAIN and LAUNCHER filters, so
        // they are installed apps the zone's settings can pick from.
        for (String name : new String[]{"Alpha", "Beta"}) {
            ComponentName cn = new ComponentName("com.example." + name.toLowerCase(), "com.example.Main");
            android.content.pm.ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            activity.nonLocalizedLabel = name;
            activity.applicationInfo.nonLocalizedLabel = name;
            IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
        }
        ToolboxTest.firstRunDone();
        // Launcher is built from a HOME intent addressed to this package before the tile is
        // tapped.
        Robolectric.buildActivity(com.zenviren.launcher.Launcher.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName())).setup();
        buy(AppStatsTest.tapToolboxTile("kid_zone"));
        // The setup's two steps: this launcher is the home app (the only one here), and the toolbox's pattern is chosen.
        ChooseLockPattern.startChooseLockActivity(app);
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The same four-cell pattern 0, 1, 2, 5 is drawn twice on the chooser, and every unlock
        // dialog below accepts exactly this sequence.
        draw(chooser.patternView, 0, 1, 2, 5);
        draw(chooser.patternView, 0, 1, 2, 5);
        KidZoneGuide guide = Robolectric.buildActivity(KidZoneGuide.class, AppStatsTest.tapToolboxTile("kid_zone")).setup().get();
        // With both steps done the guide finishes at once, and the intent it started builds the
        // zone.
        assertTrue(guide.isFinishing());
        ActivityController<KidZoneActivity> zoneController = Robolectric.buildActivity(KidZoneActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup();
        KidZoneActivity zone = zoneController.get();
        // The service the zone started is created and sent a single start command by hand, with
        // start id 1.
        Robolectric.buildService(KidZoneService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // Its settings (behind the pattern): 12 minutes typed into the time picker, and Beta the only app allowed.
        shadowOf(zone).clickMenuItem(R.id.action_settings);
        // Settings open only after the right pattern is drawn on the unlock dialog.
        draw(unlockDialogPattern(), 0, 1, 2, 5);
        KidzoneSettingActivity settings = Robolectric.buildActivity(KidzoneSettingActivity.class,
                shadowOf(zone).getNextStartedActivity()).setup().get();
        android.widget.EditText minutes = findEditText(settings.minutesPicker);
        // The minutes are typed between requestFocus and clearFocus, as a user edit ends; the
        // 00:12:00 timer checked later shows the picker took the value.
        minutes.requestFocus();
        minutes.setText("12");
        minutes.clearFocus();
        settings.findViewById(R.id.kidzone_choose_apps).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.folder_app_list);
        // An 8000 px tall list lays out every installed app, so the loop can find the Beta row
        // among the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Beta".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.button_done).performClick();
        // The picker was built apart from settings, so its result code and intent are handed back
        // with receiveResult.
        shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Pausing and resuming the zone makes it pick up the new settings: after that only Beta is
        // listed and the timer reads 12 minutes.
        zoneController.pause().resume();
        assertEquals(1, zone.appList.items.size());
        assertEquals("Beta", ((kids.AppItem) zone.appList.items.get(0)).label);
        assertEquals("00:12:00", zone.timerView.getText().toString());

        // Start: the countdown runs from the set 12 minutes; at zero the zone's time is up.
        zone.startButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of main-looper time bring 12:00 down to about 11:50; comparing only the
        // first seven characters lets any 00:11:5x reading pass.
        assertEquals("00:11:5", zone.timerView.getText().toString().substring(0, 7));
        // Twelve more minutes run past zero, so the countdown has ended: the zone is stopped,
        // start is shown again and the service's remainingTime is 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(12));
        assertTrue(zone.stopped);
        assertEquals(View.VISIBLE, zone.startButton.getVisibility());
        assertEquals(0, KidZoneService.remainingTime);
        assertEquals("00:00:00", zone.timerView.getText().toString());

        // Leaving asks for the pattern: a wrong one keeps the zone, the right one ends it.
        shadowOf(zone).clickMenuItem(R.id.action_quit);
        // The wrong pattern 0, 3, 6, 7 leaves the zone open, and the dialog is looked up again for
        // the right one.
        draw(unlockDialogPattern(), 0, 3, 6, 7);
        assertTrue(!zone.isFinishing());
        draw(unlockDialogPattern(), 0, 1, 2, 5);
        assertTrue(zone.isFinishing());
        // Ending the zone also stops KidZoneService, whose static running flag is read here.
        assertTrue(!KidZoneService.running);
    }
}
