/*
 * Each test starts from openLivePage, which opens the wallpaper tab from home, switches the pager
 * to its third page and waits for three items before laying out the list, so the first row's thumb
 * exists to tap. One test follows a tap through the download to the live-wallpaper intent, then
 * taps again once the files are stored; the other stops the server and expects a failure toast and
 * no started activity.
 */
package com.welrovan.theme.store;

import static com.welrovan.theme.store.WallpaperStoreTest.layout;
import static com.welrovan.theme.store.WallpaperStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.zenviren.launcher.ToolboxTest;

import app.livewallpaper.WallpaperItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The wallpaper tab's live-wallpaper page, filled from the stand-in server's config: a tap downloads, then applies. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperGridTest {

    /**
     * The server is started once for the class, so a test that stops it restarts it in finally and
     * later tests can still reach it.
     */
    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    @Before
    public void forgetEarlierApplication() {
        ToolboxTest.firstRunDone();
    }

    /** The store's wallpaper tab (from home), its live page once the config's three live wallpapers are in. */
    static LiveWallpaperView openLivePage() throws Exception {
        WallpaperTabActivity tab = WallpaperStoreTest.openWallpaperTab();
        // Child 2 of the strip is the live page; the pager index check confirms the tap moved the
        // pager there.
        tab.tabStrip.getChildAt(2).performClick();
        assertEquals(2, tab.pager.getCurrentItem());
        // The items come from a background load of the server's config, so the list is laid out
        // only once all three are in.
        waitFor(() -> tab.liveView.adapter.getItemCount() == 3);
        // Without a layout pass the recycler has no children, and getChildAt(0) in the tests would
        // return null.
        layout(tab.liveView.recyclerView);
        return tab.liveView;
    }

    @Test
    public void aClockIsDownloadedAndSetAsTheLiveWallpaperThenSetAgainFromStorage() throws Exception {
        LiveWallpaperView live = openLivePage();
        WallpaperTabActivity tab = (WallpaperTabActivity) live.getContext();
        WallpaperItem clock = (WallpaperItem) live.adapter.items.get(0);
        // Clears earlier starts, so the next started activity can only come from this tap.
        shadowOf(tab).clearNextStartedActivities();
        live.recyclerView.getChildAt(0).findViewById(R.id.thumb).performClick();
        assertTrue(live.adapter.downloadProgressDialog.isShowing());
        // The set intent starts only after the download ends, so its arrival marks the end of the
        // download.
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);

        assertFalse(live.adapter.downloadProgressDialog.isShowing());
        assertTrue(new File(clock.backgroundPath).exists());
        Intent set = shadowOf(tab).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", set.getAction());
        assertEquals(new ComponentName(tab, BezierWallpaperService.class),
                set.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        // Its files are on storage now: the next tap sets it at once.
        live.adapter.downloadProgressDialog.dismiss();
        // The dialog was dismissed first, so if this tap started a download, the dialog would show
        // again; the check below proves it stays hidden.
        live.recyclerView.getChildAt(0).findViewById(R.id.thumb).performClick();
        assertFalse(live.adapter.downloadProgressDialog.isShowing());
        assertEquals(set.getComponent(), shadowOf(tab).getNextStartedActivity().getComponent());
    }

    @Test
    public void withTheServerStoppedTheDownloadFailsAndNothingIsSet() throws Exception {
        LiveWallpaperView live = openLivePage();
        WallpaperTabActivity tab = (WallpaperTabActivity) live.getContext();
        shadowOf(tab).clearNextStartedActivities();
        // Stopped only after the page has loaded, so only the tap's download meets the stopped
        // server.
        standin.StandInServer.stop();
        try {
            live.recyclerView.getChildAt(0).findViewById(R.id.thumb).performClick();
            waitFor(() -> !live.adapter.downloadProgressDialog.isShowing());
            assertEquals("Download failed, please try again later", ShadowToast.getTextOfLatestToast());
            // Null means no wallpaper intent followed the failed download.
            assertNull(shadowOf(tab).getNextStartedActivity());
        } finally {
            standin.StandInServer.start();
        }
    }
}
