// Stand-in for the Kotlin compiler's StringBuilder concatenation helper.
package androidx.datastore.preferences.protobuf;

public final class Joiner {
    private Joiner() {
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
