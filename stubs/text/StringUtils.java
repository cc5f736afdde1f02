// Stand-in for the Kotlin standard library's isEmpty on strings.
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text.isEmpty();
    }
}
