/*
 * A closeable byte stream that reads into an okio Buffer and exposes a Timeout.
 */
package app.io;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;
import java.io.IOException;

public interface Source extends Closeable {
    long read(Buffer buffer, long j);

    Timeout timeout();

    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close() throws IOException;
}
