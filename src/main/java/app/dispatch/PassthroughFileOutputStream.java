/*
 * Writes to a file exactly as FileOutputStream does: the overridden bulk write passes its
 * arguments straight to the parent, and all other methods are inherited.
 */
package app.dispatch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PassthroughFileOutputStream extends FileOutputStream {
    public PassthroughFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);
    }
}
