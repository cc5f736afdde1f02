// Stand-in for Kotlin helpers: list builder (h, f), lastIndex (o), listOf (q), and a dispatcher plus a job as one context (w).
package Y1;

import b4.c_2;

import java.util.Arrays;
import java.util.List;

public final class b_2 {
    private b_2() {
    }

    public static c_2 h() {
        return new c_2();
    }

    /** The finished list: the builder itself, which callers no longer add to. */
    public static c_2 f(c_2 builder) {
        return builder;
    }

    public static int o(List list) {
        return list.size() - 1;
    }

    public static <T> List<T> q(T[] items) {
        return Arrays.asList(items);
    }

    public static d4.i_2 w(A4.d dispatcher, t4.k0_2 job) {
        return dispatcher.U(job);
    }
}
