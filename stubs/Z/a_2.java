// Stand-in for the media library's default metadata decoder factory.
package Z;

import I.q_2;

import f2.f_2;

public final class a_2 {
    public static final a_2 a = new a_2();

    /**
     * Accepts one MIME type, unlike the library's factory, which accepts several.
     */
    public boolean b(q_2 format) {
        return f_2.MIME_TYPE.equals(format.sampleMimeType);
    }

    public f_2 a(q_2 format) {
        if (!b(format)) {
            throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + format.sampleMimeType);
        }
        return new f_2();
    }
}
