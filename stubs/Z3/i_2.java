// Stand-in for kotlin's SynchronizedLazyImpl: the initializer runs once, at the first getValue().
package Z3;

import java.util.function.Supplier;

public final class i_2 {
    private Supplier<?> initializer;
    private Object value;

    public i_2(Supplier<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
