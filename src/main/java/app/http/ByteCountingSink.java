/*
 * Forwards writes to a wrapped sink and adds each byteCount to bytesWritten after the forwarded
 * write returns.
 */
package app.http;

import stream.Buffer;
import stream.ForwardingSink;
import stream.Sink;

public final class ByteCountingSink extends ForwardingSink {
    public long bytesWritten;

    @Override
    public final void write(Buffer source, long byteCount) {
        super.write(source, byteCount);
        bytesWritten += byteCount;
    }

    public ByteCountingSink(Sink sink) {
        super(sink);
    }
}
