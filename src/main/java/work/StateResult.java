package work;

import A2.a_2;

public final class StateResult extends a_2 {

    public final int state;

    public StateResult(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // 0 means in progress; any other value means success.
        switch (state) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
