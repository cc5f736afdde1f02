// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda: j is create(receiver, completion).
package f4;

public abstract class h_2 extends c_2 {
    public final int arity;

    public h_2(int arity, d4.d completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract d4.d j(d4.d completion, Object receiver);
}
