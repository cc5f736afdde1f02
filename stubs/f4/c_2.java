// Stand-in for kotlin.coroutines.jvm.internal.BaseContinuationImpl: l is invokeSuspend.
package f4;

public abstract class c_2 implements d4.d {
    public final d4.d completion;

    public c_2(d4.d completion) {
        this.completion = completion;
    }

    public abstract Object l(Object result);
}
