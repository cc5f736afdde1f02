// Stand-in for the Kotlin standard library's closeFinally.
package a;

import java.io.Closeable;

public final class a_2 {
    private a_2() {
    }

    public static void j(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            if (cause == null) {
                throw new RuntimeException(closeFailure);
            }
            cause.addSuppressed(closeFailure);
        }
    }
}
