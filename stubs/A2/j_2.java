// Stand-in for the Kotlin runtime's state check.
package A2;

public final class j_2 {
    private j_2() {
    }

    public static void y(boolean value) {
        if (!value) {
            throw new IllegalStateException("Check failed.");
        }
    }
}
