/*
 * Follows first run on the real Launcher, where the terms view and then the theme chooser cover
 * the home screen and keep its drag layer hidden. Each test starts with a fresh PrefsManager
 * singleton. The shown helper finds the covering view among the root view's direct children.
 * Declining finishes the launcher and leaves the terms for the next start. Accepting stores the
 * welcome flag and brings up the chooser, whose go button applies the theme and a wallpaper. A
 * terms link opens HelpActivity on its terms page.
 */
package com.zenviren.launcher.welcomeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.ThemePrefs;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import app.core.PrefsManager;

/** First run: the terms, then the theme chooser, over the hidden home screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dropping the singleton makes getInstance build a new one bound to this application, so
        // no instance from an earlier test is reused.
        PrefsManager.instance = null;
        PrefsManager.getInstance(app);
    }

    private Launcher startHome() {
        // setPackage limits the home intent to this app's own activity.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        return Robolectric.buildActivity(Launcher.class, home).setup().get();
    }

    private static <T extends View> T shown(Launcher launcher, Class<T> type) {
        ViewGroup root = launcher.mLauncherRootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        // Returns null rather than failing, so tests can also assert that a view has gone.
        return null;
    }

    @Test
    public void declineQuitsAndTheTermsShowAgain() {
        Launcher launcher = startHome();
        LauncherLoadingTermsView terms = shown(launcher, LauncherLoadingTermsView.class);
        assertNotNull(terms);
        assertEquals(View.GONE, launcher.mDragLayer.getVisibility());

        terms.findViewById(R.id.id_7f0b0663).performClick();
        assertTrue(launcher.isFinishing());
        // A new launcher shows the terms again, so declining did not record acceptance.
        assertNotNull(shown(startHome(), LauncherLoadingTermsView.class));
    }

    @Test
    public void acceptThenChooseAppliesTheTheme() throws InterruptedException {
        Launcher launcher = startHome();
        shown(launcher, LauncherLoadingTermsView.class).findViewById(R.id.id_7f0b0664).performClick();
        assertNull(shown(launcher, LauncherLoadingTermsView.class));
        // The flag is written on PrefsManager's handler thread. Idling that looper makes the write
        // land before the read below.
        shadowOf(((Handler) PrefsManager.instance.handler).getLooper()).idle();
        // The default is true, so reading false proves the flag was written.
        assertFalse(PrefsManager.getInstance(app).getBoolean(PrefsManager.getPrefsName(app), "pref_first_run_welcome", true));

        ThemeChooseView chooser = shown(launcher, ThemeChooseView.class);
        assertNotNull(chooser);
        assertEquals(View.GONE, launcher.mDragLayer.getVisibility());
        ViewGroup items = chooser.findViewById(R.id.theme_choose_item_container);
        assertEquals(2, items.getChildCount());
        // The previews are built off the main thread and then posted to it.
        RecyclerView preview = items.getChildAt(0).findViewById(R.id.theme_preview_rv);
        // Makes up to 100 rounds of 50 ms. Each round idles the main looper, so a preview posted
        // from the worker gets its adapter.
        for (int i = 0; i < 100 && preview.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(preview.getAdapter());
        items.getChildAt(1).performClick();
        // Selection is exclusive: picking one item clears the other.
        assertFalse(items.getChildAt(0).isSelected());
        items.getChildAt(0).performClick();
        assertTrue(items.getChildAt(0).isSelected());
        assertFalse(items.getChildAt(1).isSelected());

        chooser.findViewById(R.id.theme_choose_go_iv).performClick();
        ShadowLooper.idleMainLooper();
        // The wallpaper-coloured theme, with its wallpaper.
        assertEquals("com.welrovan.theme.wallpaper_adapter", ThemePrefs.getAppliedTheme(app));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shown(launcher, ThemeChooseView.class));
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
        // The launcher ends its process a second later, to start again with the new theme.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Cleared so the recorded kill does not carry into later tests.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void aTermsLinkOpensHelpAndBackTheTermsStillCoverTheHome() {
        // Built without the home intent, unlike startHome. It is kept as a controller so the test
        // can pause and resume it later.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        TextView detail = shown(launcher, LauncherLoadingTermsView.class).findViewById(R.id.id_7f0b0662);
        ClickableSpan[] links = ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class);
        // The detail text must carry exactly two ClickableSpans. Only the first is tapped here.
        assertEquals(2, links.length);
        links[0].onClick(detail);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        // HelpActivity must open on PAGE_TERMS, passed in the extra switch_webview_select.
        assertEquals(HelpActivity.PAGE_TERMS, started.getIntExtra("switch_webview_select", 0));
        Robolectric.buildActivity(HelpActivity.class, started).setup();
        // Pausing and resuming the launcher, as on returning from help, must leave the drag layer
        // hidden behind the terms.
        controller.pause().resume();
        assertEquals(View.GONE, launcher.mDragLayer.getVisibility());
    }
}
