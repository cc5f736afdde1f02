// Stand-in for kotlinx.coroutines.JobSupport: state is an S_2 until the job completes with a value or an o_2.
package t4;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class c0_2 implements k0_2 {
    public static final AtomicReferenceFieldUpdater<c0_2, Object> a =
        AtomicReferenceFieldUpdater.newUpdater(c0_2.class, Object.class, "state");

    private volatile Object state;

    public c0_2(boolean active) {
        state = new S_2(active);
    }

    /** Completes once with value (an o_2 for a failure) and wakes those waiting on this job. */
    public final synchronized boolean complete(Object value) {
        Object current = state;
        if (!(current instanceof S_2) || !a.compareAndSet(this, current, value)) {
            return false;
        }
        notifyAll();
        return true;
    }
}
