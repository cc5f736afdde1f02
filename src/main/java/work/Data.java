/*
 * Copies the given map into a LinkedHashMap wrapped as unmodifiable, so later changes to the
 * caller's map do not show here. Equality, hash code and text all come from the entries, in
 * insertion order.
 */
package work;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Work data: a fixed map of values, equal by its contents.
 */
public final class Data {
    public final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Data && values.equals(((Data) o).values));
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Data {" + values + "}";
    }
}
