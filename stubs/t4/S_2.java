// Stand-in for kotlinx.coroutines.Incomplete: the state of a job not yet complete.
package t4;

public final class S_2 {
    public final boolean active;

    public S_2(boolean active) {
        this.active = active;
    }
}
