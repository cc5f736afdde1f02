// Stand-in for okio's RealBufferedSink: b is its buffer, a() emits it to the sink.
package R4;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class m_2 implements Closeable, Flushable {
    public final ByteArrayOutputStream b = new ByteArrayOutputStream();
    private final l sink;
    private boolean closed;

    public m_2(l sink) {
        this.sink = sink;
    }

    public void a() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        if (b.size() > 0) {
            sink.write(b);
        }
    }

    @Override
    public void flush() throws IOException {
        a();
        sink.flush();
    }

    /** Emits what is buffered and closes the sink, even when emitting fails. */
    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        try {
            a();
        } finally {
            closed = true;
            sink.close();
        }
    }
}
