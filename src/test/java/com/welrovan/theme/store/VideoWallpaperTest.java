package com.welrovan.theme.store;

import static com.welrovan.theme.store.WallpaperStoreTest.next;
import static com.welrovan.theme.store.WallpaperStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import app.core.PrefsManager;
import app.livewallpaper.WallpaperAdapter;
import app.livewallpaper.WallpaperItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * A video wallpaper from the stand-in server: previewed, downloaded and set as the live wallpaper; and the download's
 * own failure path with the server stopped. No screen of the app holds the live-wallpaper list (WallpaperAdapter, the
 * only starter of VideoPreviewActivity) yet, so the test makes its cell as that list would, in the store's wallpaper tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    private static final String VIDEOS = "https://res.assets.example/zenviren/video/";

    @Before
    public void server() throws Exception {
        PrefsManager.instance = null;
        standin.StandInServer.start();
    }

    @After
    public void serverBack() throws Exception {
        standin.StandInServer.start();
    }

    /** The store's wallpaper tab, and a tap on the cell of the video "sea" in the live-wallpaper list there. */
    private static VideoPreviewActivity previewSea() throws Exception {
        WallpaperTabActivity tab = WallpaperStoreTest.openWallpaperTab();
        WallpaperItem sea = new WallpaperItem("type_video_wallpaper", "sea");
        sea.imageUrl = VIDEOS + "sea.png";
        sea.videoUrl = VIDEOS + "sea.mp4";
        WallpaperAdapter list = new WallpaperAdapter();
        list.items = new ArrayList<>();
        list.items.add(sea);
        list.context = tab;
        list.videoWallpaperService = new VideoWallpaperService();
        RecyclerView.ViewHolder cell = list.onCreateViewHolder(new FrameLayout(tab), 0);
        list.onBindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.thumb).performClick();
        VideoPreviewActivity preview = next(tab, VideoPreviewActivity.class);
        assertEquals(View.VISIBLE, preview.thumbnailView.getVisibility());
        assertEquals(View.INVISIBLE, preview.videoView.getVisibility());
        return preview;
    }

    @Test
    public void theDownloadedVideoIsSetAsTheLiveWallpaper() throws Exception {
        VideoPreviewActivity preview = previewSea();
        preview.downloadButton.performClick();
        waitFor(preview::isFinishing);

        File video = new File(preview.getExternalFilesDir(null), "VideoWallpaper/sea.mp4");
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
        assertFalse(preview.downloadButton.isClickable());
        waitFor(() -> preview.downloadButton.isClickable());

        assertEquals("Download failed, please check the network", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        assertFalse(new File(preview.getExternalFilesDir(null), "VideoWallpaper/sea.mp4").exists());
    }
}
