package app.diy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.dispatch.StickerZipExtractTask;

/**
 * File output of one extracted sticker-zip entry; every write also reports the bytes written so
 * far by this sink as the extracting task's progress.
 */
public final class FileOutputSink extends FileOutputStream {
    public final StickerZipExtractTask task;
    public int written;

    public FileOutputSink(StickerZipExtractTask task, File file) throws FileNotFoundException {
        super(file);
        this.task = task;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);
        written += length;
        StickerZipExtractTask.publishUpdate(task, new Integer[]{written});
    }
}
