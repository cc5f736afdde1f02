// Stand-in for the player's queued listener calls: 9 media metadata changed, 10 metadata output.
package C3;

import P.D_2;

public final class t implements L.o_2.Event {
    private final int kind;
    private final Object value;

    public t(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        D_2.Listener target = (D_2.Listener) listener;
        if (kind == 9) {
            target.onMediaMetadataChanged(((P.x_2) value).a.R);
        } else if (kind == 10) {
            target.onMetadata((I.G_2) value);
        } else {
            throw new IllegalArgumentException("Unknown listener call " + kind);
        }
    }
}
