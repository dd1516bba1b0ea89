package com.renmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioGroup;

import diy.DiyPaths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StickerZipTest {

    @BeforeClass
    public static void server() throws Exception {
        standin.StandInServer.start();
    }

    /**
     * A live sticker pack tapped in the editor's live sticker tab is downloaded from its URL (the stand-in server's
     * cat.zip) and unpacked into its folder; the pack's entries that would land outside that folder are refused.
     */
    @Test
    public void tappedPackIsDownloadedAndExtractedAndEscapingEntriesAreRefused() throws Exception {
        DiyWallpaperTest.awaitStartup();
        // The live sticker list the editor reads (normally downloaded with the DIY lists).
        String category = org.robolectric.RuntimeEnvironment.getApplication().getResources().getStringArray(2130903071)[0];
        JSONObject cfg = new JSONObject().put(category, new JSONArray().put(new JSONObject().put("name", "cat")
                .put("url", "https://res.assets.example/zenviren/diy/live_sticker/cat.zip")));
        try (FileOutputStream out = new FileOutputStream(DiyPaths.dynamicPicPath)) {
            out.write(cfg.toString().getBytes("UTF-8"));
        }
        RenmeRiaEdit edit = DiyWallpaperTest.openEditor(null);
        ((RadioGroup) edit.tabGroup).check(2131427806);
        edit.imagePicker.measure(1000, 1000);
        edit.imagePicker.layout(0, 0, 1000, 1000);
        edit.imagePicker.getChildAt(0).performClick();

        File unzip = new File(DiyPaths.liveStickerUnzipPath);
        for (int i = 0; i < 250 && DiyPaths.listFrames("cat").size() < 2; i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(2, DiyPaths.listFrames("cat").size());
        assertFalse(new File(unzip, "evil.txt").exists());
        assertFalse(new File(unzip, "cat2/evil.txt").exists());
    }
}
