// Stand-in for the Kotlin standard library's empty set.
package a4;

import java.util.Collections;
import java.util.Set;

public final class s_2 {
    public static final Set a = Collections.emptySet();

    private s_2() {
    }
}
