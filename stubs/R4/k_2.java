// Stand-in for okio's InputStream source.
package R4;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class k_2 implements Closeable {
    private final InputStream in;
    private final v_2 timeout;

    public k_2(InputStream in, v_2 timeout) {
        this.in = in;
        this.timeout = timeout;
    }

    /** Reads up to max bytes into sink: the count read, or -1 at the end of the stream. */
    public long q(long max, ByteArrayOutputStream sink) throws IOException {
        if (max < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + max);
        }
        if (max == 0) {
            return 0;
        }
        timeout.a();
        byte[] bytes = new byte[(int) Math.min(max, 8192)];
        int count = in.read(bytes);
        if (count == -1) {
            return -1;
        }
        sink.write(bytes, 0, count);
        return count;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
