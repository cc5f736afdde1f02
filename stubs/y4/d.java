// Stand-in for kotlinx.coroutines.internal.ContextScope: a scope over a context.
package y4;

public final class d implements t4.t {
    private final d4.i_2 context;

    public d(d4.i_2 context) {
        this.context = context;
    }

    @Override
    public d4.i_2 b() {
        return context;
    }
}
