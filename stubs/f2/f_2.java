// Stand-in for a media library metadata decoder. A sample is records of [kind byte][length short][bytes]:
// kind 0 a "key=value" text entry, kind 1 an entry wrapping metadata of this same format.
package f2;

import I.F_2;
import I.G_2;
import I.q_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class f_2 {
    public static final String MIME_TYPE = "application/x-records";

    // Null for an empty sample.
    public G_2 o(w0.a_2 buffer) {
        ByteBuffer data = buffer.g;
        if (data == null || !data.hasRemaining()) {
            return null;
        }
        ArrayList<F_2> entries = new ArrayList<>();
        while (data.hasRemaining()) {
            int kind = data.get();
            byte[] body = new byte[data.getShort()];
            data.get(body);
            entries.add(new F_2(kind == 1 ? new q_2(MIME_TYPE, 0, 0) : null, body));
        }
        return new G_2(-9223372036854775807L, entries.toArray(new F_2[0]));
    }
}
