/*
 * Drives the video preview reached from the live-wallpaper page, using WallpaperStoreTest's next
 * and waitFor helpers and LiveWallpaperGridTest's page opener. Each test taps the preview's
 * download button. The success test checks that the saved file has the server copy's length and
 * that a live-wallpaper change is requested for VideoWallpaperService. The failure test stops
 * StandInServer first and checks that the button becomes usable again.
 */
package com.welrovan.theme.store;

import static com.welrovan.theme.store.WallpaperStoreTest.next;
import static com.welrovan.theme.store.WallpaperStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import com.zenviren.launcher.ToolboxTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A video wallpaper from the stand-in server: previewed, downloaded and set as the live wallpaper; and the download's
 * own failure path with the server stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    @Before
    public void server() throws Exception {
        ToolboxTest.firstRunDone();
        standin.StandInServer.start();
    }

    @After
    public void serverBack() throws Exception {
        // Restarts StandInServer after each test, because the failure test stops it and tests that
        // follow expect it running.
        standin.StandInServer.start();
    }

    /** The store's wallpaper tab, and a tap on the video "sea" in its live-wallpaper page. */
    private static VideoPreviewActivity previewSea() throws Exception {
        LiveWallpaperView live = LiveWallpaperGridTest.openLivePage();
        WallpaperTabActivity tab = (WallpaperTabActivity) live.getContext();
        // Child index 2 is where the sea entry sits in the laid-out grid, and its thumb view takes
        // the click.
        live.recyclerView.getChildAt(2).findViewById(R.id.thumb).performClick();
        VideoPreviewActivity preview = next(tab, VideoPreviewActivity.class);
        // Before any download the preview shows the still thumbnail while the video view stays
        // invisible.
        assertEquals(View.VISIBLE, preview.thumbnailView.getVisibility());
        assertEquals(View.INVISIBLE, preview.videoView.getVisibility());
        return preview;
    }

    @Test
    public void theDownloadedVideoIsSetAsTheLiveWallpaper() throws Exception {
        VideoPreviewActivity preview = previewSea();
        preview.downloadButton.performClick();
        // waitFor polls isFinishing, which turns true only after the preview has acted on the
        // finished download, so the checks below read settled results.
        waitFor(preview::isFinishing);

        File video = new File(preview.getExternalFilesDir(null), "VideoWallpaper/sea.mp4");
        // Comparing lengths with the server's source file checks that the whole video was written,
        // not just part of it.
        assertEquals(new File("stubs/server/www/res.assets.example/zenviren/video/sea.mp4").length(), video.length());
        Intent set = shadowOf(preview).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", set.getAction());
        assertEquals(new ComponentName(preview, VideoWallpaperService.class),
                set.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void withTheServerStoppedTheDownloadFailsAndCanBeTriedAgain() throws Exception {
        VideoPreviewActivity preview = previewSea();
        standin.StandInServer.stop();
        preview.downloadButton.performClick();
        // The button is made unclickable as soon as the download starts and clickable again once
        // it fails, which is what lets the download be tried again.
        assertFalse(preview.downloadButton.isClickable());
        waitFor(() -> preview.downloadButton.isClickable());

        assertEquals("Download failed, please check the network", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        assertFalse(new File(preview.getExternalFilesDir(null), "VideoWallpaper/sea.mp4").exists());
    }
}
