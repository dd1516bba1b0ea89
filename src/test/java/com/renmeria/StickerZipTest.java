package com.renmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import android.widget.RadioGroup;

import app.core.PrefsManager;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ToolboxTest;
import diy.DiyPaths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StickerZipTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    /** Opens the editor's live sticker tab (the served list: the cat pack), waits for its thumbnails and taps the first pack. */
    private static RenmeRiaEdit tapFirstPack() throws Exception {
        RenmeRiaEdit edit = DiyWallpaperTest.openEditor(null);
        ((RadioGroup) edit.tabGroup).check(2131427806);
        edit.imagePicker.measure(1000, 1000);
        edit.imagePicker.layout(0, 0, 1000, 1000);
        photo.PhotoItem pack = (photo.PhotoItem) ((app.wallpaper.list.ThumbnailAdapter) edit.imagePicker.getAdapter()).items.get(0);
        for (int i = 0; i < 250 && !pack.loaded; i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        edit.imagePicker.getChildAt(0).performClick();
        for (int i = 0; i < 250 && DiyPaths.listFrames("cat").size() < 2; i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        return edit;
    }

    /**
     * A live sticker pack tapped in the editor's live sticker tab is downloaded from its URL (the stand-in server's
     * cat.zip) and unpacked into its folder; the pack's entries that would land outside that folder are refused.
     */
    @Test
    public void tappedPackIsDownloadedAndExtractedAndEscapingEntriesAreRefused() throws Exception {
        DiyWallpaperTest.awaitStartup();
        tapFirstPack();
        File unzip = new File(DiyPaths.liveStickerUnzipPath);
        assertEquals(2, DiyPaths.listFrames("cat").size());
        assertFalse(new File(unzip, "evil.txt").exists());
        assertFalse(new File(unzip, "cat2/evil.txt").exists());
    }

    /** A live sticker pack whose URL is empty is tapped without a crash: there is nothing to download or unpack. */
    @Test
    public void tappedPackWithAnEmptyUrlDoesNotCrash() throws Exception {
        DiyWallpaperTest.awaitStartup();
        RenmeRiaEdit edit = DiyWallpaperTest.openEditor(null);
        ((RadioGroup) edit.tabGroup).check(2131427806);
        edit.imagePicker.measure(1000, 1000);
        edit.imagePicker.layout(0, 0, 1000, 1000);
        ((photo.PhotoItem) ((app.wallpaper.list.ThumbnailAdapter) edit.imagePicker.getAdapter()).items.get(0)).url = "";
        edit.imagePicker.getChildAt(0).performClick();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertFalse(edit.isFinishing());
    }

    /** A saved work with a live sticker, set as wallpaper, plays that sticker over the home screen. */
    @Test
    public void savedWorkWithALiveStickerSetAsWallpaperShowsItOnTheHomeScreen() throws Exception {
        DiyWallpaperTest.awaitStartup();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ToolboxTest.firstRunDone();
        Launcher home = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName())).setup().get();
        RenmeRiaEdit edit = tapFirstPack();
        assertEquals(1, edit.editView.stickers.size());
        edit.saveButton.performClick();
        DiyWallpaperTest.settle();

        RenmeRiaActivity works = Robolectric.buildActivity(RenmeRiaActivity.class).setup().get();
        works.savedList.measure(1000, 1000);
        works.savedList.layout(0, 0, 1000, 1000);
        works.savedList.getChildAt(0).performClick();
        RenmeRiaSaveActivity saved = DiyWallpaperTest.next(works, RenmeRiaSaveActivity.class);
        saved.setWallpaperButton.performClick();
        for (int i = 0; i < 5 && Launcher.liveStickerViewOf(home) == null; i++) {
            DiyWallpaperTest.settle();
        }

        assertNotNull(Launcher.liveStickerViewOf(home));
        assertEquals(1, Launcher.getLiveStickerView(home).size());
        assertEquals(saved.currentPath, PrefsManager.getInstance(app).getString("diy_wallpaper_pref", "diy_live_sticker_path", ""));
    }
}
