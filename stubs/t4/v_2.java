// Stand-in for kotlinx.coroutines builders: Job(), CoroutineScope(), newCoroutineContext, unboxState, runBlocking.
package t4;

public final class v_2 {
    private v_2() {
    }

    public static k0_2 d() {
        return new m_2(true);
    }

    /** A scope over context, given a new job when it has none. */
    public static y4.d b(d4.i_2 context) {
        return new y4.d(context.k(k0_2.KEY) != null ? context : context.U(d()));
    }

    public static d4.i_2 i(d4.i_2 context, d4.i_2 added, boolean newCoroutine) {
        return context.U(added);
    }

    /** States are never boxed here, so a completed state is the value itself. */
    public static Object v(Object state) {
        return state;
    }

    /** Runs block in a new coroutine over context on this thread: its value, or its failure thrown. */
    public static Object s(d4.i_2 context, m4.e_2 block) {
        j0_2 coroutine = new j0_2(i(d4.j_2.a, context, true), true);
        coroutine.g0(u.UNDISPATCHED, coroutine, block);
        Object state = c0_2.a.get(coroutine);
        if (state instanceof o_2) {
            kotlin.ResultKt.throwOnFailure(kotlin.ResultKt.createFailure(((o_2) state).a));
        }
        return v(state);
    }
}
