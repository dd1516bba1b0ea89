/*
 * Robolectric tests that drive the launcher's toolbox features from the home screen or the
 * toolbox: adding function shortcuts through the function picker, the toolbox's tiles, sending
 * feedback, the app picker, the icon editor and the screen corners. Before each test, installApps
 * marks the first run done and registers Alpha, Beta and Gamma as launcher apps, so a started
 * Launcher opens on its home page with them. Helpers start the home activity, turn a recorded
 * intent into a built activity as the system would (follow), wait for the toolbox grid to fill and
 * lay it out, and find tiles, rows and menu items by their text. The static, non-private helpers
 * are reused by Wallpaper3dStoreTest.
 */
package com.zenviren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.usetime.AppStatsApplicationActivity;
import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;
import com.renmeria.RenmeRiaActivity;

import app.core.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The toolbox and the function shortcut that opens it, the app picker and the icon editor. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {
    /**
     * Public so other test classes can install the same apps; the picker test compares its result
     * against their flattenToString forms.
     */
    public static final ComponentName ALPHA = new ComponentName("com.example.alpha", "com.example.alpha.Main");
    public static final ComponentName BETA = new ComponentName("com.example.beta", "com.example.beta.Main");
    public static final ComponentName GAMMA = new ComponentName("com.example.gamma", "com.example.gamma.Main");

    /**
     * Set anew by installApps before each test, so every test works on that test's Application.
     */
    private Application app;

    @Before
    public void installApps() {
        // Runs before the Application is fetched and before any Launcher starts, so the stored
        // first-run flag and the PrefsManager singleton both belong to this test's Application.
        firstRunDone();
        app = RuntimeEnvironment.getApplication();
        // Three apps in this order; the editor test expects Alpha at cell (0, 0) of the first home
        // page.
        install(app, ALPHA, "Alpha");
        install(app, BETA, "Beta");
        install(app, GAMMA, "Gamma");
    }

    public static void install(Application app, ComponentName cn, String label) {
        // addActivityIfNotPresent returns the registered ActivityInfo, whose labels are then set
        // in place.
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        // Both the activity label and the application label are set, so the given text shows
        // whichever one the launcher reads.
        activity.applicationInfo.nonLocalizedLabel = label;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what makes package-manager queries for launcher apps return
        // this activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    /**
     * Marks the first run as done, as LauncherLoadingTermsView.acceptTerms stores it, so that the
     * Launcher opens on the home screen rather than on the terms. PrefsManager keeps the first
     * Application it met; each test has a new one, whose singleton is made at once, before the
     * application's startup threads can each make their own.
     */
    public static void firstRunDone() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static field makes the next getInstance build a new singleton for this
        // Application instead of returning the one from an earlier test.
        PrefsManager.instance = null;
        PrefsManager.getInstance(app);
        // The preferences file name comes from PrefsManager, so the flag lands in the file the
        // launcher reads; commit writes synchronously, so the value is stored before the next line
        // starts a Launcher.
        app.getSharedPreferences(PrefsManager.getPrefsName(app), 0).edit()
                .putBoolean("pref_first_run_welcome", false).commit();
    }

    /**
     * Each call builds a new Launcher instance from the same stored data, which the tests use as a
     * restart of the home screen.
     */
    static Launcher startHome(Application app) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        // setup takes the activity through create, start and resume and makes it visible, so the
        // workspace views exist on return.
        return Robolectric.buildActivity(Launcher.class, home).setup().get();
    }

    /**
     * Collects the text of the TextView children only, in child order rather than cell order; an
     * empty page gives an empty list.
     */
    static List<String> labels(CellLayout layout) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof TextView) {
                labels.add(((TextView) v).getText().toString());
            }
        }
        return labels;
    }

    /** Starts the activity that intent resolves to, as the system would. */
    static Activity follow(Application app, Intent intent) throws Exception {
        // MATCH_DEFAULT_ONLY limits the match to what startActivity would pick; a null result
        // fails the test with the intent in the message.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("nothing handles " + intent, info);
        // The resolved class must be loadable on the test classpath and be an Activity, or forName
        // or asSubclass throws.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static RecyclerView toolboxGrid(ToolboxActivity toolbox) throws Exception {
        RecyclerView grid = toolbox.findViewById(R.id.toolbox_recycler_view);
        // Polls at most 100 times, 50 ms apart (about five seconds), until the toolbox's list is
        // filled; each idle runs the results posted to the main thread. If the list stays empty,
        // the grid is still returned and tile then fails.
        for (int i = 0; i < 100 && toolbox.mToolboxList.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A fixed 1080 by 8000 size with exact specs gives the RecyclerView room to create a child
        // view for every tile, since tile searches only children that exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        return grid;
    }

    public static View tile(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            // Every grid child is cast to TextView; contentEquals compares the text as a
            // CharSequence, including styled text.
            if (title.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void theToolboxFunctionAddedInOverviewStaysAfterARestartAndItsTapOpensTheToolbox() throws Exception {
        Launcher launcher = startHome(app);
        // Overview mode is where the function button is shown.
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.function_button).performClick();
        // The click only records the start; the test builds FunctionSelectActivity itself from
        // that intent.
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FunctionSelectActivity.class.getName(), pick.getComponent().getClassName());
        FunctionSelectActivity select = Robolectric.buildActivity(FunctionSelectActivity.class, pick).setup().get();
        ListView list = select.findViewById(R.id.id_7f0b026e);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convertView inflates a fresh row for each position, whose title
            // view is read.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.id_7f0b0270)).getText().toString());
        }
        assertEquals(List.of("Tool box", "Launcher settings", "Themes", "System folder", "Game box", "Magic finger"), rows);
        // Position 0 is the Tool box row in the order asserted above.
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tool box will be added to the home screen.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Add", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Adding runs with work posted to the main looper, hence the idle before checking that the
        // picker finished.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(select.isFinishing());
        // The first free cell: the apps (the launcher's own too) fill the first row of page 0.
        assertEquals(0, FunctionSelectActivity.mCellX);
        // The chosen screen and cell live in static fields of FunctionSelectActivity, which the
        // next test sets directly.
        assertEquals(1, FunctionSelectActivity.mCellY);

        // A second Launcher reloads the workspace, so finding the shortcut there shows it was
        // stored, not only added to the first Launcher's views.
        Launcher restarted = startHome(app);
        // CellLayout.getChildAt here takes a cell column and row, (0, 1) being the first cell of
        // the second row.
        BubbleTextView shortcut = (BubbleTextView) ((CellLayout) restarted.getWorkspace().getChildAt(0)).getChildAt(0, 1);
        assertEquals(app.getString(R.string.tool_box), shortcut.getText().toString());
        shortcut.performClick();
        Intent started = shadowOf(restarted).getNextStartedActivity();
        // The shortcut's tap records an intent, which follow resolves and builds as the system
        // would.
        assertTrue(follow(app, started) instanceof ToolboxActivity);
    }

    @Test
    public void theGameBoxFunctionShortcutOpensTheGameBox() throws Exception {
        Launcher launcher = startHome(app);
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        // The static target is set before the picker is built without an intent: screen 0, column
        // 2, row 4.
        FunctionSelectActivity.mScreenId = 0;
        FunctionSelectActivity.mCellX = 2;
        FunctionSelectActivity.mCellY = 4;
        FunctionSelectActivity select = Robolectric.buildActivity(FunctionSelectActivity.class).setup().get();
        ((ListView) select.findViewById(R.id.id_7f0b026e)).performItemClick(null, 4, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The shortcut is read from the page of the Launcher that was already running, so the add
        // reaches its views without a restart.
        BubbleTextView shortcut = (BubbleTextView) page.getChildAt(2, 4);
        assertEquals(app.getString(R.string.game_box_name), shortcut.getText().toString());
        shortcut.performClick();
        assertTrue(follow(app, shadowOf(launcher).getNextStartedActivity())
                instanceof com.zenviren.H5game.gamebox.GameBoxMainActivity);
    }

    @Test
    public void toolboxTilesOpenUsageStatsAndDiyWallpaper() throws Exception {
        // The toolbox is opened through the same intent URI the launcher uses, which follow must
        // resolve to ToolboxActivity or the cast fails.
        ToolboxActivity toolbox = (ToolboxActivity) follow(app,
                com.zenviren.launcher.util.Themes.getIntentURI(app.getPackageName(), "toolbox"));
        RecyclerView grid = toolboxGrid(toolbox);
        tile(grid, app.getString(R.string.app_usage_stats)).performClick();
        assertEquals(AppStatsApplicationActivity.class.getName(),
                shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
        tile(grid, app.getString(R.string.diy_wallpaper)).performClick();
        assertEquals(RenmeRiaActivity.class.getName(),
                shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSentTwiceFromTheToolboxListsBothMessagesAndAnEmptyTextSendsNothing() throws Exception {
        // The local server must be running so that the feedback posts get an answer.
        standin.StandInServer.start();
        ToolboxActivity toolbox = (ToolboxActivity) follow(app,
                com.zenviren.launcher.util.Themes.getIntentURI(app.getPackageName(), "toolbox"));
        tile(toolboxGrid(toolbox), app.getString(R.string.feed_backs)).performClick();
        MainActivity feedback = (MainActivity) follow(app, shadowOf(toolbox).getNextStartedActivity());
        // Text of spaces only must start no service, checked next.
        feedback.contentInput.setText("  ");
        feedback.submitButton.performClick();
        assertNull(shadowOf(feedback).getNextStartedService());
        for (String text : new String[] {"The clock is late", "More themes, please"}) {
            feedback.contentInput.setText(text);
            feedback.submitButton.performClick();
            // Robolectric does not run started services on its own, so the recorded start is
            // played through a built service: create, then one start command with start id 1.
            Robolectric.buildService(GetFeedBackService.class, shadowOf(feedback).getNextStartedService()).create().startCommand(0, 1);
            // The service posts off the main thread; a sent text leaves the box empty.
            for (int i = 0; i < 100 && feedback.contentInput.length() > 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // Each successful send shows the same thanks toast.
            assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast());
        }
        ListView list = feedback.findViewById(R.id.feedback_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is one TextView holding a timestamp line, then the sent text.
            String[] row = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString().split("\n");
            // The first line must look like 2024-01-31 09:05:00, four digits of year and two of
            // each other field.
            assertTrue(row[0], row[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            rows.add(row[1]);
        }
        // The newer message is listed first, so the rows are in reverse sending order.
        assertEquals(List.of("More themes, please", "The clock is late"), rows);
    }

    private static ChoseAppsActivity startPicker(Application app) {
        // As the kids' zone settings start it: request 70, the apps picked so far.
        Intent intent = new Intent(app, ChoseAppsActivity.class)
                .putExtra("bound_request_code", 70)
                .putParcelableArrayListExtra("bound_selected_apps", new ArrayList<ComponentName>());
        // Exact measure and layout make the ListView create its row views, which tapRow searches.
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.folder_app_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return picker;
    }

    private static void tapRow(ChoseAppsActivity picker, String label) {
        ListView list = picker.findViewById(R.id.folder_app_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows laid out as children are searched; each row's R.id.text view holds the app
            // label.
            if (label.contentEquals(((TextView) row.findViewById(R.id.text)).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void thePickerReturnsTheThreePickedAppsAndNoneWhenNoneIsPicked() {
        startHome(app);
        ChoseAppsActivity picker = startPicker(app);
        tapRow(picker, "Alpha");
        tapRow(picker, "Gamma");
        tapRow(picker, "Beta");
        picker.findViewById(R.id.button_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Each picked app is flattened and followed by a semicolon, in tap order:
        // com.example.alpha/com.example.alpha.Main; then gamma, then beta, with a trailing
        // semicolon.
        assertEquals(ALPHA.flattenToString() + ";" + GAMMA.flattenToString() + ";" + BETA.flattenToString() + ";",
                shadowOf(picker).getResultIntent().getStringExtra("intent_key_apps"));

        ChoseAppsActivity none = startPicker(app);
        none.findViewById(R.id.button_done).performClick();
        // With nothing picked the extra is an empty string, not null.
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("intent_key_apps"));
    }

    /** The choice titled title of the open icon menu. */
    static View menuItem(Launcher launcher, String title) {
        // Looks up the topmost open floating view of the star-menu type; every child of it is cast
        // to TextView.
        AbstractFloatingView menu = AbstractFloatingView.getTopOpenView(launcher, AbstractFloatingView.TYPE_STAR_MENU);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The colour at the middle of the icon that icon shows. */
    static int iconCentre(BubbleTextView icon) {
        // Reads the icon bitmap kept in the model item rather than what the view drew.
        Bitmap bitmap = ((ShortcutInfo) icon.getTag()).iconBitmap;
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, which iconCentre and the corner checks
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRenamedIconWithAPickedPictureShapedByATemplateShowsOnHomeAfterARestart() throws Exception {
        Launcher launcher = startHome(app);
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        BubbleTextView alpha = (BubbleTextView) page.getChildAt(0, 0);
        ShortcutInfo info = (ShortcutInfo) alpha.getTag();
        // A long press opens the icon's menu (and starts a drag, which the lifted finger ends).
        alpha.performLongClick();
        launcher.getDragController().cancelDrag();
        menuItem(launcher, "Edit").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The editor gets the item's id as icon_id; the default of -1 makes a missing extra fail
        // the check.
        assertEquals(info.id, started.getLongExtra("icon_id", -1));
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, started).setup().get();
        // The last template, Add picture: a red picture from the picker, left uncropped (the crop screen is backed out of).
        File picture = new File(app.getCacheDir(), "red.png");
        // A 200 by 200 red PNG in the cache directory, so Uri.fromFile can hand it over as the
        // picked picture.
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView templates = edit.findViewById(R.id.template_list);
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 1080, 8000);
        // The last adapter position is the add-picture template, whose click starts a picker for a
        // result.
        templates.getLayoutManager().findViewByPosition(templates.getAdapter().getItemCount() - 1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // Delivering the picture's Uri as the picker's result makes the editor start the crop
        // action next.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // The first mask template (a circle) shapes the picture.
        templates.getLayoutManager().findViewByPosition(1).performClick();
        ((TextView) edit.findViewById(R.id.edit_icon_name)).setText("Work mail");
        // The OK tap saves the name and icon with work posted to the main looper, hence the idle
        // before the checks.
        edit.findViewById(R.id.edit_icon_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        assertEquals("Work mail", alpha.getText().toString());
        // The circle mask keeps the centre of the red picture.
        assertEquals(Color.RED, iconCentre(alpha));
        // A zero alpha at pixel (0, 0) shows that the corner outside the circle was cut away.
        assertEquals(0, Color.alpha(((ShortcutInfo) alpha.getTag()).iconBitmap.getPixel(0, 0)));

        // After a restart, the stored item must give back the same name and masked picture.
        Launcher restarted = startHome(app);
        BubbleTextView again = (BubbleTextView) ((CellLayout) restarted.getWorkspace().getChildAt(0)).getChildAt(0, 0);
        assertEquals("Work mail", again.getText().toString());
        assertEquals(Color.RED, iconCentre(again));
        assertEquals(0, Color.alpha(((ShortcutInfo) again.getTag()).iconBitmap.getPixel(0, 0)));
    }

    @Test
    public void theScreenCornersTurnOffAfterTheCornersScreenWasRecreated() throws Exception {
        ToolboxActivity toolbox = (ToolboxActivity) follow(app,
                com.zenviren.launcher.util.Themes.getIntentURI(app.getPackageName(), "toolbox"));
        tile(toolboxGrid(toolbox), app.getString(R.string.round_corner_small)).performClick();
        // Reports the overlay permission as granted, which the corner screen needs to attach its
        // views.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // The controller is kept so the same activity can be recreated later.
        org.robolectric.android.controller.ActivityController<rounded.corners.roundcorner.MainActivity> controller =
                Robolectric.buildActivity(rounded.corners.roundcorner.MainActivity.class,
                        shadowOf(toolbox).getNextStartedActivity()).setup();
        controller.get().cornerSwitch.setChecked(true);
        ShadowLooper.idleMainLooper();
        // The corner views are kept in a static array of CornerManager, so the same view object is
        // checked after the recreate.
        View corner = rounded.corners.roundcorner.CornerManager.views[0];
        assertTrue(corner.isAttachedToWindow());

        // The screen is made again (the phone is turned), and the user turns the corners off there.
        controller.recreate();
        // The switch of the new activity instance must detach the views that the old instance
        // attached.
        controller.get().cornerSwitch.setChecked(false);
        ShadowLooper.idleMainLooper();
        assertFalse(corner.isAttachedToWindow());
    }
}
