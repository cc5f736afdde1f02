// Stand-in for kotlinx.coroutines.CompletableDeferredImpl; M is initParentJob.
package t4;

public final class m_2 extends c0_2 {
    public m_2(boolean active) {
        super(active);
    }

    /** A child of a job that already failed fails with the same cause; no parent means nothing to attach. */
    public final void M(Object parent) {
        if (parent instanceof c0_2 && a.get((c0_2) parent) instanceof o_2) {
            complete(a.get((c0_2) parent));
        }
    }
}
