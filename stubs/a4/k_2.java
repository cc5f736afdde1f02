// Stand-in for the Kotlin standard library's collection helpers (first, getOrNull, toSet).
package a4;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class k_2 {
    private k_2() {
    }

    public static Object E(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object F(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Set U(Iterable iterable) {
        Set set = new LinkedHashSet();
        for (Object item : iterable) {
            set.add(item);
        }
        return set;
    }
}
