// Stand-in for the media library's base renderer, with a small host side that feeds it formats and samples.
package P;

import I.q_2;

import java.util.ArrayDeque;

public abstract class a_2 {
    private record Sample(long timeUs, byte[] data, int flags) {
    }

    public final int trackType;
    protected final a2.a_2 c = new a2.a_2();
    // Position of the last reset: samples before it are not rendered.
    protected long u;
    private long offsetUs;
    private final ArrayDeque<Object> fed = new ArrayDeque<>();

    public a_2(int trackType) {
        this.trackType = trackType;
    }

    protected static int f(int formatSupport, int adaptiveSupport, int tunnelingSupport, int decoderSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | decoderSupport;
    }

    public abstract int D(q_2 format);

    public abstract String k();

    public abstract boolean m();

    public abstract boolean o();

    public abstract void p();

    public abstract void r(long positionUs, boolean joining, boolean streamReset);

    public abstract void w(q_2[] formats, long startPositionUs, long offsetUs, f0.C_2 periodId);

    public abstract void z(long positionUs, long elapsedRealtimeUs);

    public final void enable(q_2[] formats, long positionUs, long offsetUs) {
        replaceStream(formats, positionUs, offsetUs);
        resetPosition(positionUs);
    }

    public final void replaceStream(q_2[] formats, long startPositionUs, long offsetUs) {
        this.offsetUs = offsetUs;
        w(formats, startPositionUs, offsetUs, new f0.C_2(formats[0]));
    }

    public final void resetPosition(long positionUs) {
        u = positionUs;
        r(positionUs, false, true);
    }

    public final void feedFormat(q_2 format) {
        fed.add(format);
    }

    // timeUs is stream-relative; the renderer sees it shifted by the stream offset.
    public final void feedSample(long timeUs, byte[] data) {
        fed.add(new Sample(timeUs, data, 0));
    }

    public final void feedEndOfStream() {
        fed.add(new Sample(0, new byte[0], 4));
    }

    // -5 format read, -4 sample or end of stream read, -3 nothing to read.
    protected final int y(a2.a_2 formatHolder, w0.a_2 buffer, int readFlags) {
        Object next = fed.poll();
        if (next == null) {
            return -3;
        }
        if (next instanceof q_2) {
            formatHolder.c = next;
            return -5;
        }
        Sample sample = (Sample) next;
        buffer.flags = sample.flags;
        if (sample.flags == 0) {
            buffer.p = sample.timeUs + offsetUs;
            buffer.j(sample.data.length);
            buffer.g.put(sample.data);
        }
        return -4;
    }
}
