// Stand-in for the coroutines helper that joins a dispatcher and a job into one context.
package Y1;

public final class b_2 {
    private b_2() {
    }

    public static d4.i_2 w(A4.d dispatcher, t4.k0_2 job) {
        return dispatcher.U(job);
    }
}
