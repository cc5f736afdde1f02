// Stand-in for the Kotlin standard library's toMutableMap.
package a4;

import java.util.LinkedHashMap;
import java.util.Map;

public final class u {
    private u() {
    }

    public static LinkedHashMap B(Map map) {
        return new LinkedHashMap(map);
    }
}
