// Stand-in for the Kotlin standard library's toIntOrNull and startsWith.
package r4;

public final class o_2 {
    private o_2() {
    }

    public static Integer z(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean y(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
