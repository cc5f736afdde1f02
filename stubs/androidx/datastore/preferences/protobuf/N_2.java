// Stand-in for the Kotlin compiler's hashCode and string-concatenation helpers.
package androidx.datastore.preferences.protobuf;

public final class N_2 {
    private N_2() {
    }

    public static int f(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static String h(String first, int value, String last) {
        return first + value + last;
    }

    public static String i(String first, String second) {
        return first + second;
    }

    public static String j(String first, String second, String third) {
        return first + second + third;
    }

    public static String t(String first, String second, String third) {
        return first + second + third;
    }
}
