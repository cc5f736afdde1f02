// Stand-in for the Kotlin compiler's hashCode helpers.
package A2;

public final class b_2 {
    private b_2() {
    }

    public static int l(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int j(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
