// Stand-in for okio's OutputStream sink.
package R4;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;

public final class l implements Closeable, Flushable {
    private final OutputStream out;
    private final v_2 timeout;

    public l(OutputStream out, v_2 timeout) {
        this.out = out;
        this.timeout = timeout;
    }

    /** Moves every byte of source to the stream. */
    public void write(ByteArrayOutputStream source) throws IOException {
        timeout.a();
        source.writeTo(out);
        source.reset();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
