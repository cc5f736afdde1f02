// Stand-in for the kotlinx.coroutines block that runs a suspend block and completes a deferred job with its outcome.
package A1;

public final class i_2 extends f4.h_2 implements m4.e_2 {
    private final t4.m_2 job;
    private final m4.e_2 block;
    private Object receiver;

    public i_2(t4.m_2 job, m4.e_2 block, d4.d completion) {
        super(2, completion);
        this.job = job;
        this.block = block;
    }

    @Override
    public Object e(Object receiver, Object completion) {
        return ((i_2) j((d4.d) completion, receiver)).l(kotlin.Unit.INSTANCE);
    }

    @Override
    public d4.d j(d4.d completion, Object receiver) {
        i_2 started = new i_2(job, block, completion);
        started.receiver = receiver;
        return started;
    }

    @Override
    public Object l(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Object value;
        try {
            value = block.e(receiver, this);
        } catch (Throwable failure) {
            value = new t4.o_2(failure);
        }
        job.complete(value);
        return kotlin.Unit.INSTANCE;
    }
}
