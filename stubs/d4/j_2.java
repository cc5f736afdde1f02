// Stand-in for kotlin.coroutines' EmptyCoroutineContext (a) and CombinedContext: elements by key.
package d4;

import java.util.LinkedHashMap;
import java.util.Map;

public final class j_2 implements i_2 {
    public static final j_2 a = new j_2(new LinkedHashMap<>());

    private final Map<e_2, g_2> elements;

    private j_2(Map<e_2, g_2> elements) {
        this.elements = elements;
    }

    @Override
    public g_2 k(e_2 key) {
        return elements.get(key);
    }

    @Override
    public i_2 U(i_2 other) {
        return join(this, other);
    }

    /** Elements of second replace those of first under the same key; a single element stands for itself. */
    static i_2 join(i_2 first, i_2 second) {
        Map<e_2, g_2> joined = new LinkedHashMap<>();
        for (i_2 context : new i_2[] {first, second}) {
            if (context instanceof j_2) {
                joined.putAll(((j_2) context).elements);
            } else {
                joined.put(((g_2) context).getKey(), (g_2) context);
            }
        }
        return joined.size() == 1 ? joined.values().iterator().next() : new j_2(joined);
    }
}
