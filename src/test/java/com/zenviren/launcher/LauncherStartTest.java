/*
 * Starts the real Launcher under Robolectric and checks what LauncherApplication and the home
 * screen do at start and on broadcasts. These cover theme apply, wallpaper results, kids-zone
 * state, unread badges, icon renames, date and locale changes and more, plus the boot receiver and
 * the all-apps section names. Many effects are written through PrefsManager, whose handler runs on
 * its own looper. startHome and send idle that looper, so stored values can be read back and the
 * test's own writes land after the start's. Before each test the static PrefsManager instance is
 * cleared, so each test builds one for its own application.
 */
package com.zenviren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.store.wallpaper3dStoreMain;
import com.welrovan.theme.ThemePrefs;
import com.zenviren.launcher.allapps.AllAppsContainerView;
import com.zenviren.launcher.setting.SettingsActivity;

import app.core.PrefsManager;
import app.threading.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start, whole: LauncherApplication, the home screen's broadcasts, the boot receiver, the pinyin index. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    private static final ComponentName ALPHA = new ComponentName("com.example.alpha", "com.example.alpha.Main");
    /**
     * The GMAIL package matches the authority under which the fake labels provider is registered
     * in the unread test.
     */
    private static final ComponentName GMAIL = new ComponentName("com.google.android.gm", "com.google.android.gm.Main");
    private static final ComponentName CALENDAR = new ComponentName("com.example.calendar", "com.example.calendar.Main");

    private Application app;

    @Before
    public void installApps() {
        ToolboxTest.firstRunDone();
        app = RuntimeEnvironment.getApplication();
        // A device runs one process: the preferences singleton of an earlier test's application goes.
        PrefsManager.instance = null;
        install(ALPHA, "Alpha");
        install(GMAIL, "Gmail");
        install(CALENDAR, "Calendar");
    }

    private void install(ComponentName cn, String label) {
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    private Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The start stores the default theme on the preferences worker; it lands before the test's own writes.
        settlePrefs();
        return launcher;
    }

    /** Sends intent, runs the receivers and lets the preferences worker write what they stored. */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        settlePrefs();
    }

    private void settlePrefs() {
        // The handler field is cast to Handler to reach its looper; idling that shadow looper runs
        // the writes queued on it.
        shadowOf(((Handler) PrefsManager.getInstance(app).handler).getLooper()).idle();
    }

    private static BubbleTextView iconOf(Launcher launcher, ComponentName cn) {
        // Matches each icon's ShortcutInfo tag by target component; returns null when no icon
        // targets cn.
        for (View v : launcher.getAllIcons()) {
            if (v.getTag() instanceof ShortcutInfo && cn.equals(((ShortcutInfo) v.getTag()).getTargetComponent())) {
                return (BubbleTextView) v;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text; contentEquals
     * compares any CharSequence, so styled text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startRunsLauncherApplicationAndShowsTheHomeScreen() throws Exception {
        // The test application is the manifest's LauncherApplication, and getContext must hand
        // back that same instance.
        assertTrue(app instanceof LauncherApplication);
        assertSame(app, LauncherApplication.getContext());
        Launcher launcher = startHome();
        assertNotNull(iconOf(launcher, ALPHA));
        // The lifecycle callbacks track the home screen.
        assertSame(launcher, ((LauncherApplication) app).mActivityList.get(0).get());
        // The startup task (on a worker thread) schedules the keep-alive job for a new user.
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // The job is scheduled from a worker thread, so the test polls up to 100 times, 50 ms
        // apart (about 5 seconds), before the final assert.
        for (int i = 0; i < 100 && jobs.getPendingJob(1010) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(jobs.getPendingJob(1010));
    }

    @Test
    public void applyThemeStoresTheThemeAndShowsTheTip() {
        Launcher launcher = startHome();
        // As the theme store sends it.
        send(new Intent(app.getPackageName() + ".ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_FILE_NAME", "Neon")
                .putExtra("EXTRA_THEME_PKG", "com.example.theme.neon")
                .putExtra("EXTRA_THEME_NAME", "Neon"));
        // These reads see the worker's writes because send has already idled the preferences
        // looper.
        assertEquals("com.example.theme.neon", ThemePrefs.getAppliedTheme(app));
        assertEquals("Neon", ThemePrefs.getThemeFileName(app));
        // The default passed here is "", so the assert passes only if the theme apply stored
        // Square.
        assertEquals("Square", BitmapUtils.getStringCustomDefault(app, "pref_folder_preview", ""));
        assertTrue(shows(launcher.mLauncherRootView, app.getString(R.string.theme_changed_apply_result_icons)));
        assertNotNull(iconOf(launcher, ALPHA));
    }

    @Test
    public void wallpaperChangedIsRecordedAndAFailedChangeIsToasted() {
        startHome();
        // These are static fields that outlive any launcher instance. Clearing hasChangedWallpaper
        // and setting flagClickChangeWallpaper lets the broadcast also set
        // flagClickChangeWallpaperAndHasChanged.
        Launcher.hasChangedWallpaper = false;
        Launcher.flagClickChangeWallpaper = true;
        send(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        assertTrue(Launcher.hasChangedWallpaper);
        assertTrue(Launcher.flagClickChangeWallpaperAndHasChanged);
        // Put back to false so the static flag does not reach the failure broadcasts below or
        // later tests.
        Launcher.flagClickChangeWallpaper = false;

        // The error broadcast is sent with setPackage and the network one without. Each must toast
        // its own message, checked through the latest toast.
        send(new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_ACTION").setPackage("com.zenviren.launcher"));
        assertEquals(app.getString(R.string.change_wallpaper_failed_error), ShadowToast.getTextOfLatestToast());
        send(new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_NETWORK"));
        assertEquals(app.getString(R.string.change_wallpaper_failed_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kidsZoneStartAndFinishAreRecordedAndFinishShowsTheHomeScreenAgain() {
        Launcher launcher = startHome();
        PrefsManager prefs = PrefsManager.getInstance(app);
        String name = PrefsManager.getPrefsName(app);
        // The kids-zone flag lives in PrefsManager under the name that getPrefsName returns. The
        // times-up broadcast must leave it true; only the finish broadcast clears it.
        send(new Intent("com.zenviren.launcher.ACTION_KIDZONE_ACTIVITY").setPackage("com.zenviren.launcher"));
        assertTrue(prefs.getBoolean(name, "com.zenviren.launcher.KID_ACTIVITY", false));
        send(new Intent("com.cool.kidszone.ACTION_TIMES_UP").setPackage(app.getPackageName()));
        assertTrue(prefs.getBoolean(name, "com.zenviren.launcher.KID_ACTIVITY", false));

        // The drag layer is hidden by hand so the finish broadcast can be seen making it visible
        // again.
        launcher.getDragLayer().setVisibility(View.INVISIBLE);
        send(new Intent("com.zenviren.launcher.ACTION_KIDZONE_FINISH").setPackage("com.zenviren.launcher"));
        assertFalse(prefs.getBoolean(name, "com.zenviren.launcher.KID_ACTIVITY", false));
        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
    }

    /** Gmail's labels: the inbox has three unread conversations. */
    public static class FakeGmailLabels extends ContentProvider {
        /**
         * onCreate returns true so the provider counts as started. query returns the same one-row
         * cursor whatever it is asked, and the write methods change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"canonicalName", "numUnreadConversations"});
            c.addRow(new Object[] {"^i", 3});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, so getPixel can read the drawn badge.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadUpdateDrawsTheCountOnTheGmailIcon() {
        Launcher launcher = startHome();
        // The preference that enables the mail unread count is stored and settled before the
        // broadcast reads it.
        PrefsManager.getInstance(app).putBoolean(PrefsManager.getPrefsName(app), "pref_more_unread_gmail_count", true);
        settlePrefs();
        // An account of type com.google and the fake labels provider give the unread update an
        // account and a row to read.
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        Robolectric.setupContentProvider(FakeGmailLabels.class, "com.google.android.gm");
        ShortcutInfo gmail = (ShortcutInfo) iconOf(launcher, GMAIL).getTag();
        // The plain bitmap is kept so the test can show that the broadcast replaces it with a new
        // object.
        Bitmap plain = gmail.iconBitmap;

        send(new Intent("com.zenviren.launcher.ACTION_UNREAD_UPDATE_APP").setPackage(app.getPackageName()));
        Bitmap badged = ((ShortcutInfo) iconOf(launcher, GMAIL).getTag()).iconBitmap;
        assertNotSame(plain, badged);
        // One pixel checks the badge. r is a fifth of the width, so on a 100-pixel icon the pixel
        // read is (80, 6), and it must be pure red.
        int r = (int) (badged.getWidth() * 0.2f);
        assertEquals(Color.RED, badged.getPixel(badged.getWidth() - r, r / 3));
    }

    @Test
    public void editInfoResultRenamesTheIcon() {
        Launcher launcher = startHome();
        // As the edit-info screen sends it on OK.
        send(new Intent().putExtra("icon_title", "Work").putExtra("component_name", ALPHA)
                .putExtra("isReset", false).putExtra("is_shortcut", false)
                .setAction("com.zenviren.launcher_editinfo_action").setPackage("com.zenviren.launcher"));
        // The receiver finds ALPHA's icon by the component_name extra and shows icon_title as its
        // text.
        assertEquals("Work", iconOf(launcher, ALPHA).getText().toString());
    }

    @Test
    public void theOtherBroadcastsHaveTheirEffect() {
        Launcher launcher = startHome();
        // Date or time changed: the calendar's icon is redrawn with the day.
        Bitmap calendar = ((ShortcutInfo) iconOf(launcher, CALENDAR).getTag()).iconBitmap;
        send(new Intent(Intent.ACTION_DATE_CHANGED));
        assertNotSame(calendar, ((ShortcutInfo) iconOf(launcher, CALENDAR).getTag()).iconBitmap);
        // Open 3D wallpaper: the 3D wallpaper store starts.
        send(new Intent("open_wallpaper3d"));
        assertEquals(new ComponentName(app, wallpaper3dStoreMain.class),
                shadowOf(app).getNextStartedActivity().getComponent());
        // Change wallpaper from the widget: the page is shown and the click is passed on.
        send(new Intent("uri_change_wallpaper"));
        // The click is passed on as a broadcast, so the application's sent broadcasts are searched
        // for that action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "action_handle_click_change_wallpaper".equals(i.getAction())));
        // Accent of a zodiac theme: only the Aries build has them, others keep the accent.
        send(new Intent("com.zenviren.launcher.ACTION_UPDATE_ACCENT").putExtra("EXTRA_THEME_PKG", "com.zenviren.launcher.xz_leo"));
        send(new Intent("Refreshwallpaper1"));
        // The locale changed: the process ends, to start again in the new language.
        send(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // ShadowProcess records the kill of this process instead of ending the test run.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void bootStartsTheLauncherOnlyWhenItIsNotTheDefaultHome() {
        // A static switch set for this test only; the finally block sets it back to false so later
        // tests are not affected.
        SettingsActivity.sForceCheckIsDefaultLauncher = true;
        try {
            // This app is the default home (the only one): boot only records the flag.
            new LauncherBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            settlePrefs();
            // The boot flag is read from the launcher_extra_pre_name preferences after the worker
            // has written it.
            assertTrue(PrefsManager.getInstance(app).getBoolean("launcher_extra_pre_name", "boot_flag", false));
            assertNull(shadowOf(app).getNextStartedActivity());

            // Another home app is the default: boot starts the Launcher.
            ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
            IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            // The high priority makes this activity resolve first for MAIN/HOME, so this app is no
            // longer the default home.
            home.setPriority(1000);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
            new LauncherBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(new ComponentName(app, Launcher.class), started.getComponent());
            // The started Launcher must carry extra_boot set to 1; a missing extra would read as
            // the default 0.
            assertEquals(1, started.getIntExtra("extra_boot", 0));
        } finally {
            SettingsActivity.sForceCheckIsDefaultLauncher = false;
        }
    }

    @Test
    public void aChineseLabelSortsUnderItsPinyinInitial() {
        Launcher launcher = startHome();
        AllAppsContainerView apps = (AllAppsContainerView) launcher.mAppsView;
        // computeSectionName returns the index letter; the Latin title Alpha files under A.
        assertEquals("Z", apps.mApps.computeSectionName("中文"));
        assertEquals("A", apps.mApps.computeSectionName("Alpha"));
    }
}
