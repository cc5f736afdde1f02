/*
 * Blocks the calling thread on the job's monitor while the state read through c0_2.a is an S_2.
 * When the loop ends, it throws the failure held by an o_2 state, or otherwise returns
 * v_2.v(state). e builds a fresh instance through j, sharing the same job and label, and runs l on
 * it with Unit.
 */
package app.share;

import kotlin.ResultKt;
import kotlin.Unit;

import t4.S_2;
import t4.c0_2;
import t4.o_2;
import t4.v_2;

/**
 * Suspend lambda whose body waits until job completes, then returns its value or throws its
 * failure; an interrupted wait throws InterruptedException.
 */
public final class AwaitTask extends f4.h_2 implements m4.e_2 {

    public final int label;
    private final c0_2 job;

    public AwaitTask(Object job, d4.d completion, int label) {
        super(2, completion);

        this.job = (c0_2) job;
        this.label = label;
    }

    @Override
    public Object e(Object receiver, Object completion) {
        return ((AwaitTask) j((d4.d) completion, receiver)).l(Unit.INSTANCE);
    }

    @Override
    public d4.d j(d4.d completion, Object receiver) {
        return new AwaitTask(job, completion, label);
    }

    @Override
    public Object l(Object result) {
        ResultKt.throwOnFailure(result);
        Object state;

        synchronized (job) {
            // The state is read again after every wake-up from wait. A notify on the job or a
            // spurious wake-up whose state is still an S_2 simply waits again.
            while ((state = c0_2.a.get(job)) instanceof S_2) {
                try {
                    job.wait();
                } catch (InterruptedException exception) {
                    // An interruption is rethrown out of l through throwOnFailure instead of being
                    // swallowed.
                    ResultKt.throwOnFailure(ResultKt.createFailure(exception));
                }
            }
        }

        if (state instanceof o_2) {
            ResultKt.throwOnFailure(ResultKt.createFailure(((o_2) state).a));
        }

        return v_2.v(state);
    }
}
