// Stand-in for the Kotlin runtime's exceptionOrNull of a result value.
package Z3;

import result.ResultFailure;

public final class h_2 {
    private h_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }
}
