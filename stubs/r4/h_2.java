// Stand-in for the Kotlin standard library's string helpers (isBlank, padStart, split, substringBefore).
package r4;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    private h_2() {
    }

    public static boolean I(CharSequence text) {
        return text.toString().trim().isEmpty();
    }

    public static String K(int length, String text) {
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            padded.append('0');
        }
        return padded.append(text).toString();
    }

    public static List<String> P(String text, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (new String(delimiters).indexOf(text.charAt(i)) >= 0) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static String S(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(0, index);
    }
}
