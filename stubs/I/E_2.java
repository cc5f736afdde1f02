// Stand-in for the media library's media metadata: named text values.
package I;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class E_2 {
    public static final E_2 EMPTY = new E_2(new D_2());
    /**
     * Real media metadata has typed fields such as title, not a map of text.
     */
    public final Map<String, String> values;

    public E_2(D_2 builder) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(builder.values));
    }

    public D_2 a() {
        D_2 builder = new D_2();
        builder.values.putAll(values);
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof E_2 && values.equals(((E_2) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
