// Stand-in for kotlinx.coroutines.CompletedExceptionally: the state of a job that failed.
package t4;

public final class o_2 {
    public final Throwable a;

    public o_2(Throwable a) {
        this.a = a;
    }
}
