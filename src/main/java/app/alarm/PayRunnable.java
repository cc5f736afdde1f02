/*
 * Runs one Alipay PayTask.payV2 request for an order string and reports back on the UI thread. A
 * map response goes to PayResultRunnable, while a thrown error becomes an sdk_unavailable error on
 * callback.
 */
package app.alarm;

import M3.l;

import Z3.h_2;

import com.alipay.sdk.app.PayTask;
import com.mt.lecture.MainActivity;

import java.util.Map;

import kotlin.ResultKt;

import pay.PayResultRunnable;

import shared.AppState;

public final class PayRunnable implements Runnable {
    public final MainActivity activity;
    public final l callback;
    public final boolean closeOnSuccess;
    public final String orderString;
    public final boolean sandbox;

    public PayRunnable(
        MainActivity activity,
        boolean sandbox,
        String orderString,
        l callback,
        boolean closeOnSuccess
    ) {
        this.activity = activity;
        this.sandbox = sandbox;
        this.orderString = orderString;
        this.callback = callback;
        this.closeOnSuccess = closeOnSuccess;
    }

    @Override
    public void run() {
        String orderString = this.orderString;
        // Sandbox maps to 3 and live to 1, and the value is stored in AppState.payEnv before the
        // PayTask is built.
        int sdk = sandbox ? 3 : 1;
        Object response;
        try {
            AppState.payEnv = sdk;
            response = new PayTask(activity).payV2(orderString, true);
        } catch (Throwable e) {
            response = ResultKt.createFailure(e);
        }
        Throwable error = h_2.a(response);
        if (error == null) {
            Map<?, ?> raw = (Map<?, ?>) response;
            activity.runOnUiThread(new PayResultRunnable(activity, callback, closeOnSuccess, raw));
            return;
        }

        activity.runOnUiThread(() -> {
            String eDetail = error.getMessage();
            // For example, a message of "x" yields "Cannot open the mobile Alipay SDK. Error code:
            // x", while a null or empty message adds nothing.
            String detail = error instanceof UnsatisfiedLinkError
                ? "Cannot open the mobile Alipay native library."
                : "Cannot open the mobile Alipay SDK." + ((eDetail == null || eDetail.isEmpty()) ? "" : " Error code: " + eDetail);
            // Resets the activity's paymentInProgress flag to false before callback.c is called.
            activity.paymentInProgress.set(false);
            callback.c("sdk_unavailable", detail, null);
        });
    }
}
