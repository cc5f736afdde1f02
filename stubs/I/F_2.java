// Stand-in for a media library metadata entry: "key=value" text, or wrapped metadata of another format.
package I;

import java.nio.charset.StandardCharsets;

public final class F_2 {
    private final q_2 wrappedFormat;
    private final byte[] data;

    public F_2(q_2 wrappedFormat, byte[] data) {
        this.wrappedFormat = wrappedFormat;
        this.data = data;
    }

    public q_2 a() {
        return wrappedFormat;
    }

    public void b(D_2 builder) {
        if (wrappedFormat == null) {
            String text = new String(data, StandardCharsets.UTF_8);
            int split = text.indexOf('=');
            if (split > 0) {
                builder.values.put(text.substring(0, split), text.substring(split + 1));
            }
        }
    }

    public byte[] c() {
        return wrappedFormat == null ? null : data;
    }
}
