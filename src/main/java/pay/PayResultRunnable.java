package pay;

import M3.l;

import com.mt.lecture.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs on the UI thread once PayTask has answered: frees the next payment, hands resultStatus,
 * result and memo to the channel as strings, and closes the activity after a successful payment
 * when closeOnSuccess is set.
 */
public final class PayResultRunnable implements Runnable {
    public final MainActivity activity;
    public final l callback;
    public final boolean closeOnSuccess;
    public final Map<?, ?> raw;

    public PayResultRunnable(MainActivity activity, l callback, boolean closeOnSuccess, Map<?, ?> raw) {
        this.activity = activity;
        this.callback = callback;
        this.closeOnSuccess = closeOnSuccess;
        this.raw = raw;
    }

    @Override
    public void run() {
        activity.paymentInProgress.set(false);
        Map<String, String> answer = new HashMap<>();
        for (String key : new String[] {"resultStatus", "result", "memo"}) {
            Object value = raw.get(key);
            answer.put(key, value == null ? "" : value.toString());
        }
        callback.a(answer);
        if (closeOnSuccess && "9000".equals(answer.get("resultStatus"))) {
            activity.finish();
        }
    }
}
