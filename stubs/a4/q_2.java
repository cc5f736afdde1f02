// Stand-in for the Kotlin standard library's empty list.
package a4;

import java.util.Collections;
import java.util.List;

public final class q_2 {
    public static final List a = Collections.emptyList();

    private q_2() {
    }
}
