// Stand-in for the media library's decoder input buffer.
package w0;

import java.nio.ByteBuffer;

public class a_2 {
    // 0: the buffer may not grow; otherwise it grows on demand.
    public final int replacementMode;
    public ByteBuffer g;
    public int flags;
    public long p;
    public long s;

    public a_2(int replacementMode) {
        this.replacementMode = replacementMode;
    }

    public final void f() {
        flags = 0;
        if (g != null) {
            g.clear();
        }
    }

    // Makes room for length more bytes, keeping what was written.
    public final void j(int length) {
        int required = (g == null ? 0 : g.position()) + length;
        if (g != null && g.capacity() >= required) {
            return;
        }
        if (replacementMode == 0) {
            throw new IllegalStateException("Buffer too small (" + (g == null ? 0 : g.capacity()) + " < " + required + ")");
        }
        ByteBuffer grown = ByteBuffer.allocate(required);
        if (g != null) {
            g.flip();
            grown.put(g);
        }
        g = grown;
    }

    public final void k() {
        if (g != null) {
            g.flip();
        }
    }

    public final boolean d(int flag) {
        return (flags & flag) == flag;
    }
}
