/*
 * Tests the activity's Alipay method-channel handling under Robolectric. launch starts
 * MainActivity, optionally carrying a Base64 test order in its intent. invokeMethod sends a call
 * and returns an l reply, which answered waits on while pumping the main looper. PayTask.setAnswer
 * fixes the payment outcome for a test and is cleared afterwards. The assertions cover the pay
 * environment recorded in AppState, the result map, the in-progress flag, error codes and whether
 * the activity closes.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import M3.l;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.mt.lecture.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.AppState;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static final String ALIPAY = "com.mt.lecture/alipay";

    @After
    public void unpaid() {
        PayTask.setAnswer(null);
    }

    private static MainActivity launch(String testOrder) {
        Intent intent = new Intent();
        if (testOrder != null) {
            // URL-safe Base64 with no line breaks, so the extra holds a single line of text.
            intent.putExtra("alipay_test_order_b64", Base64.encodeToString(testOrder.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static l answered(l reply) throws InterruptedException {
        // The l reply must be answered on the main thread, so each round idles the main looper to
        // run posted replies and then waits up to 5 ms. After 1000 rounds (waited counts 0 to 5000
        // in steps of 5) the loop stops and the assertion fails.
        for (int waited = 0; !reply.isAnswered() && waited < 5000; waited += 5) {
            shadowOf(Looper.getMainLooper()).idle();
            reply.await(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.isAnswered());
        return reply;
    }

    private static Map<String, Object> pay(String order, boolean sandbox) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("orderString", order);
        arguments.put("sandbox", sandbox);
        return arguments;
    }

    @Test
    public void payAnswersThePayResultAndFreesTheNextPayment() throws Exception {
        MainActivity activity = launch(null);
        l reply = answered(activity.invokeMethod(ALIPAY, "pay", pay("order=1", true)));
        // A sandbox pay is expected to set payEnv to 3; the non-sandbox pay below sets 1.
        assertEquals(3, AppState.payEnv);
        assertEquals("6001", ((Map<?, ?>) reply.value).get("resultStatus"));
        // The flag is already clear once the reply arrives, so the second pay is accepted rather
        // than rejected as in progress.
        assertFalse(activity.paymentInProgress.get());

        answered(activity.invokeMethod(ALIPAY, "pay", pay("order=2", false)));
        assertEquals(1, AppState.payEnv);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payTestPaysTheLaunchOrderInSandboxAndClosesOnSuccessOnly() throws Exception {
        MainActivity activity = launch("order=test");
        answered(activity.invokeMethod(ALIPAY, "payTest", null));
        assertEquals(3, AppState.payEnv);
        // The default 6001 result leaves the activity open.
        assertFalse(activity.isFinishing());

        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"out_trade_no\":\"1\"}");
        PayTask.setAnswer(paid);
        l reply = answered(activity.invokeMethod(ALIPAY, "payTest", null));
        assertEquals("{\"out_trade_no\":\"1\"}", ((Map<?, ?>) reply.value).get("result"));
        // The canned answer has no memo, yet the reply carries "" for it, and only this 9000
        // answer closes the activity.
        assertEquals("", ((Map<?, ?>) reply.value).get("memo"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errors() throws Exception {
        MainActivity activity = launch(null);
        // These errors are checked without answered(), so they must be set before invokeMethod
        // returns. An empty order and one of 12001 characters are both rejected.
        assertEquals("invalid_order", activity.invokeMethod(ALIPAY, "pay", pay("", false)).errorCode);
        assertEquals("invalid_order", activity.invokeMethod(ALIPAY, "pay", pay("x".repeat(12001), false)).errorCode);
        // Launched without the test-order extra, payTest has no order to pay.
        assertEquals("test_order_missing", activity.invokeMethod(ALIPAY, "payTest", null).errorCode);

        activity.paymentInProgress.set(true);
        assertEquals("payment_in_progress", activity.invokeMethod(ALIPAY, "pay", pay("order=1", false)).errorCode);
        activity.paymentInProgress.set(false);

        // The exception message "4000" appears in the sdk_unavailable error message.
        PayTask.setAnswer(new IllegalStateException("4000"));
        l reply = answered(activity.invokeMethod(ALIPAY, "pay", pay("order=1", false)));
        assertEquals("sdk_unavailable", reply.errorCode);
        assertEquals("Cannot open the mobile Alipay SDK. Error code: 4000", reply.errorMessage);

        PayTask.setAnswer(null);
        // After the failure a new pay is accepted, so the failed call did not leave
        // paymentInProgress set.
        reply = answered(activity.invokeMethod(ALIPAY, "pay", pay("order=1", false)));
        assertEquals("6001", ((Map<?, ?>) reply.value).get("resultStatus"));
    }
}
