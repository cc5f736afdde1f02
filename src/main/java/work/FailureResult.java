package work;

import A2.a_2;

/**
 * A state that indicates that the work failed, carrying the cause.
 */
public final class FailureResult extends a_2 {

    public final Throwable throwable;

    public FailureResult(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "FAILURE (" + throwable.getMessage() + ")";
    }
}
