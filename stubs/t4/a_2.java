// Stand-in for kotlinx.coroutines.AbstractCoroutine: a job that is also a scope; g0 runs its block at once on this thread.
package t4;

public abstract class a_2 extends c0_2 implements t, d4.d {
    private final d4.i_2 context;

    public a_2(d4.i_2 parentContext, boolean active) {
        super(active);
        context = parentContext.U(this);
    }

    @Override
    public d4.i_2 b() {
        return context;
    }

    public final void g0(u start, Object receiver, m4.e_2 block) {
        Object value;
        try {
            value = block.e(receiver, this);
        } catch (Throwable failure) {
            value = new o_2(failure);
        }
        complete(value);
    }
}
