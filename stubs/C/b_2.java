// Stand-in for androidx.datastore.preferences.core.MutablePreferences: a holds the values by key.
package C;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    public final LinkedHashMap a;
    public final boolean frozen;

    public b_2(Map map, boolean startFrozen) {
        a = map instanceof LinkedHashMap ? (LinkedHashMap) map : new LinkedHashMap(map);
        frozen = startFrozen;
    }
}
