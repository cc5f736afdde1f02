// Stand-in for okio.Timeout: no deadline is set here, so only the thread's interruption is checked.
package R4;

import java.io.InterruptedIOException;

public class v_2 {
    public void a() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
    }
}
