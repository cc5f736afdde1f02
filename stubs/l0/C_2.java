// Stand-in for file_picker's result runnable: mode 3 answers the delegate's pending result with the saved file's Uri, mode 4 with the error.
package l0;

import N3.o_2;

public final class C_2 implements Runnable {
    private final int mode;
    private final v3.b_2 delegate;
    private final Object value;

    public C_2(int mode, Object delegate, Object value) {
        this.mode = mode;
        this.delegate = (v3.b_2) delegate;
        this.value = value;
    }

    @Override
    public void run() {
        o_2 result = delegate.l;
        delegate.l = null;
        if (result == null) {
            return;
        }
        if (mode == 3) {
            result.a(String.valueOf(value));
        } else if (mode == 4) {
            result.c("unknown_path", ((Throwable) value).getMessage(), null);
        } else {
            throw new IllegalStateException("Unknown mode " + mode);
        }
    }
}
