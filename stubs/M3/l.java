// Stand-in for the Flutter engine's reply to a method call: records the one answer it gets, which,
// as in the engine, must be sent on the main thread.
package M3;

import N3.o_2;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class l implements o_2 {
    private final CountDownLatch answered = new CountDownLatch(1);
    public volatile Object value;
    public volatile String errorCode;
    public volatile String errorMessage;
    public volatile Object errorDetails;
    public volatile boolean notImplemented;

    @Override
    public void a(Object value) {
        onMainThread();
        // A second answer here overwrites the first, whereas the engine throws
        // IllegalStateException once a reply is already submitted.
        this.value = value;
        answered.countDown();
    }

    @Override
    public void b() {
        onMainThread();
        notImplemented = true;
        answered.countDown();
    }

    @Override
    public void c(String code, String message, Object details) {
        onMainThread();
        errorCode = code;
        errorMessage = message;
        errorDetails = details;
        answered.countDown();
    }

    private static void onMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A reply was sent off the main thread: " + Thread.currentThread().getName());
        }
    }

    public boolean isAnswered() {
        return answered.getCount() == 0;
    }

    public boolean await(long millis) throws InterruptedException {
        return answered.await(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public String toString() {
        if (!isAnswered()) {
            return "no answer";
        }
        if (notImplemented) {
            return "not implemented";
        }
        return errorCode != null ? "error " + errorCode + ": " + errorMessage : "success " + value;
    }
}
