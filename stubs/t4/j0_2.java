// Stand-in for kotlinx.coroutines.StandaloneCoroutine.
package t4;

/**
 * Failures are only stored as state, never sent to the context's exception handler as
 * kotlinx.coroutines does.
 */
public final class j0_2 extends a_2 {
    public j0_2(d4.i_2 parentContext, boolean active) {
        super(parentContext, active);
    }
}
