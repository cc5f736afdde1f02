// Stand-in for the Kotlin runtime's exceptionOrNull of a result value, which Java cannot name.
package Z3;

import kotlin.Result;

public final class h_2 {
    private h_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
