/*
 * Counts bytes for DownloadTask. Each array write adds its length to the task's bytesWritten and
 * publishes the running total as a one-element array, which is the form onProgressUpdate turns
 * into a percentage.
 */
package app.clicks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ProgressFileOutputStream extends FileOutputStream {
    public final DownloadTask task;

    public ProgressFileOutputStream(DownloadTask task, File file) throws FileNotFoundException {
        super(file);
        this.task = task;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);
        DownloadTask task = this.task;
        task.bytesWritten = task.bytesWritten + length;
        DownloadTask.publish(task, new Integer[] {Integer.valueOf(task.bytesWritten)});
    }
}
