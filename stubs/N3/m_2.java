// Stand-in for the Flutter engine's method call: a method name and its arguments.
package N3;

import java.util.Map;

public final class m_2 {
    public final String a;
    public final Object b;

    public m_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }

    /** The argument under key when the arguments are a map, else null. */
    public Object a(String key) {
        return b instanceof Map ? ((Map<?, ?>) b).get(key) : null;
    }
}
