package com.renmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.dispatch.StickerZipExtractTask;
import diy.DiyPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerZipTest {

    /** A sticker pack is fetched from its URL (here a file the test makes) and unpacked as the editor's list does. */
    @Test
    public void packIsExtractedAndEscapingEntriesAreRefused() throws Exception {
        DiyWallpaperTest.awaitStartup();
        File zip = new File(DiyPaths.renmeRiaDir, "served/cat.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"cat/1.png", "../evil.txt", "../cat2/evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        new File(DiyPaths.liveStickerUnzipPath).mkdirs();
        StickerZipExtractTask task = new StickerZipExtractTask(0);
        task.source = zip.toURI().toURL();
        task.file = new File(DiyPaths.liveStickerUnzipPath, "cat.zip");
        task.execute();
        DiyWallpaperTest.settle();

        File unzip = new File(DiyPaths.liveStickerUnzipPath);
        assertEquals("cat/1.png", new String(java.nio.file.Files.readAllBytes(new File(unzip, "cat/cat/1.png").toPath()), "UTF-8"));
        assertFalse(new File(unzip, "evil.txt").exists());
        assertFalse(new File(unzip, "cat2/evil.txt").exists());
    }
}
