// Stand-in for the Kotlin runtime's result and state checks.
package A2;

import result.ResultFailure;

public final class j_2 {
    private j_2() {
    }

    public static ResultFailure z(Throwable exception) {
        return new ResultFailure(exception);
    }

    public static void E(Object result) {
        if (result instanceof ResultFailure) {
            throw sneaky(((ResultFailure) result).exception);
        }
    }

    public static void y(boolean value) {
        if (!value) {
            throw new IllegalStateException("Check failed.");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
