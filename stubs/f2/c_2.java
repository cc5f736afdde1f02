// Stand-in for the Kotlin standard library's coerceIn and until ranges.
package f2;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private c_2() {
    }

    public static float f(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range");
        }
        return Math.max(min, Math.min(max, value));
    }

    public static Iterable<Integer> p(int from, int until) {
        List<Integer> range = new ArrayList<>();
        for (int i = from; i < until; i++) {
            range.add(i);
        }
        return range;
    }
}
