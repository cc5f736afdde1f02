/*
 * Robolectric tests launch MainActivity with a Base64 test order extra. They check that the
 * decoded order lands in pendingOrder and that calls on three method channels are answered. Later
 * intents without the extra keep the order, while a malformed extra clears it.
 */
package com.mt.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import M3.l;

import android.content.Intent;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {
    @Test
    public void launchKeepsTestOrderAndRegistersTheThreeChannels() {
        String order = "app_id=1&biz_content={\"total_amount\":\"0.01\"}";
        // The order is encoded URL-safe, without padding or line wrapping.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("alipay_test_order_b64",
            Base64.encodeToString(order.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(order, activity.pendingOrder);
        assertEquals(35, activity.invokeMethod("com.mt.lecture/app_update", "sdkInt", null).value);
        l stop = activity.invokeMethod("com.mt.lecture/course_alarms", "stopActiveAlerts", null);
        assertEquals(true, stop.isAnswered() && !stop.notImplemented && stop.errorCode == null);
        // pay without arguments fails with invalid_order, and an unknown method such as refund is
        // reported as not implemented.
        assertEquals("invalid_order", activity.invokeMethod("com.mt.lecture/alipay", "pay", null).errorCode);
        assertEquals(true, activity.invokeMethod("com.mt.lecture/alipay", "refund", null).notImplemented);
    }

    @Test
    public void malformedOrderClearsPendingOrderAndMissingExtraKeepsIt() {
        // This extra has no padding, yet it is still decoded and kept.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
            new Intent().putExtra("alipay_test_order_b64", "b3JkZXI")).setup().get();
        assertEquals("order", activity.pendingOrder);
        // An intent without the extra leaves the earlier order in place.
        activity.onNewIntent(new Intent());
        assertEquals("order", activity.pendingOrder);
        // Text that is not valid Base64 sets the pending order to null.
        activity.onNewIntent(new Intent().putExtra("alipay_test_order_b64", "***"));
        assertNull(activity.pendingOrder);
    }
}
