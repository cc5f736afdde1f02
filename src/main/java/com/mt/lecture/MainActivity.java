/*
 * Hosts the app's screen and registers three method-call channels: course alarms, Alipay payment
 * and app update. An Alipay order can arrive Base64-encoded in the launching intent, either at
 * creation or through onNewIntent; readOrderFromIntent decodes it and stores it in pendingOrder.
 * startPayment checks an order string, uses paymentInProgress so that at most one PayRunnable
 * thread is started at a time, and reports rejected orders through its result argument.
 * parseCourseAlarm turns a loosely typed map into a CourseAlarm. onResume refreshes widgets
 * through WidgetUpdater.
 */
package com.mt.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import M3.l;

import embedding.BaseActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.alarm.CourseAlarm;
import app.alarm.MethodCallHandler;
import app.alarm.PayRunnable;
import app.alarm.UpdateInstallHandler;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import text.StringUtils;

import widget.WidgetUpdater;

public final class MainActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    public final AtomicBoolean paymentInProgress = new AtomicBoolean(false);

    public String pendingOrder;

    /**
     * Returns null unless the argument is a Map with a numeric id, a numeric triggerAtMillis and
     * String title and body; the other keys are optional and fall back to defaults when absent or
     * of the wrong type. The id is narrowed with intValue, so a value beyond int range wraps.
     */
    public static CourseAlarm parseCourseAlarm(Object obj) {
        Map map;
        if (obj instanceof Map) {
            map = (Map) obj;
        } else {
            map = null;
        }
        if (map == null) {
            return null;
        }
        Object obj2 = map.get("id");
        Number number = null;
        if (obj2 instanceof Number) {
            number = (Number) obj2;
        }
        if (number == null) {
            return null;
        }
        int intValue = number.intValue();
        Object obj3 = map.get("triggerAtMillis");
        Number number2 = null;
        if (obj3 instanceof Number) {
            number2 = (Number) obj3;
        }
        if (number2 == null) {
            return null;
        }
        long longValue = number2.longValue();
        Object obj4 = map.get("title");
        String str = null;
        if (!(obj4 instanceof String)) {
            obj4 = null;
        }
        String str2 = (String) obj4;
        if (str2 == null) {
            return null;
        }
        Object obj5 = map.get("body");
        if (!(obj5 instanceof String)) {
            obj5 = null;
        }
        String str3 = (String) obj5;
        if (str3 == null) {
            return null;
        }
        Object obj6 = map.get("alertDurationMillis");
        Number number3 = null;
        if (obj6 instanceof Number) {
            number3 = (Number) obj6;
        }
        // For example, an alertDurationMillis of 4500.0 becomes 4500, and a missing entry or a
        // String "4500" gives 30000.
        long longValue2 = number3 != null ? number3.longValue() : 30000;
        Object obj7 = map.get("playSound");
        Boolean bool = null;
        if (obj7 instanceof Boolean) {
            bool = (Boolean) obj7;
        }
        boolean booleanValue = bool != null ? bool.booleanValue() : true;
        Object obj8 = map.get("soundResource");
        if (obj8 instanceof String) {
            str = (String) obj8;
        }
        // The sound falls back to course_start_short when the entry is missing, is not a String,
        // or is empty according to StringUtils.isEmpty; for example, "" becomes
        // course_start_short.
        String str4 = "course_start_short";
        if (str != null) {
            String str5 = str;
            if (StringUtils.isEmpty(str5)) {
                str5 = null;
            }
            if (str5 != null) {
                str4 = str5;
            }
        }
        Object obj9 = map.get("vibrate");
        Boolean bool2 = null;
        if (obj9 instanceof Boolean) {
            bool2 = (Boolean) obj9;
        }
        return new CourseAlarm(intValue, longValue, str2, str3, longValue2, booleanValue, str4, bool2 != null ? bool2.booleanValue() : true);
    }

    /**
     * pendingOrder changes only when the intent carries the alipay_test_order_b64 extra; with no
     * intent or no extra, the earlier value stays. The extra is decoded as URL-safe Base64 without
     * padding or line wrapping, then read as UTF-8 text.
     */
    public final void readOrderFromIntent(Intent intent) {
        Object outcome;
        if (intent != null) {
            String encodedOrder = intent.getStringExtra("alipay_test_order_b64");
            if (encodedOrder != null) {
                try {
                    // Malformed input throws here, which ends with pendingOrder set to null.
                    byte[] decoded = Base64.decode(encodedOrder, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
                    String order = new String(decoded, Charsets.UTF_8);
                    outcome = order;
                    // An empty decoded order, or one longer than 12000 characters, is stored as
                    // null. For example, a 12001-character order is dropped, while a
                    // 12000-character one is kept.
                    if (StringUtils.isEmpty(order) || order.length() > 12000) {
                        outcome = null;
                    }
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                // A Result.Failure from the decode step also becomes null, so pendingOrder ends up
                // as either a usable order string or null.
                this.pendingOrder = (String) (outcome instanceof Result.Failure ? null : outcome);
            }
        }
    }

    /**
     * testMode selects the test-mode error code and message, and closes the activity after a
     * successful payment. sandbox is passed through unchanged to PayRunnable.
     */
    public final void startPayment(String orderString, boolean sandbox, boolean testMode, l result) {
        String errorCode;
        String message;
        // The same 12000-character limit as in readOrderFromIntent applies here, and a null order
        // is rejected before the length check.
        if (orderString == null || StringUtils.isEmpty(orderString) || orderString.length() > 12000) {
            if (testMode) {
                errorCode = "test_order_missing";
            } else {
                errorCode = "invalid_order";
            }
            if (testMode) {
                message = "Run the emulator test preparation command first.";
            } else {
                message = "Invalid Alipay order";
            }
            result.c(errorCode, message, null);
        } else if (!this.paymentInProgress.compareAndSet(false, true)) {
            result.c("payment_in_progress", "Alipay is already open", null);
        } else {
            // The payment runs on a new thread so the calling thread is not blocked; the activity
            // and the result are passed to PayRunnable along with the order.
            new Thread(new PayRunnable(this, sandbox, orderString, result, testMode)).start();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The same handler class is registered on two channels, with the integer argument 0 or 1.
        setMethodCallHandler("com.mt.lecture/course_alarms", new MethodCallHandler(this, 0));
        setMethodCallHandler("com.mt.lecture/alipay", new MethodCallHandler(this, 1));
        setMethodCallHandler("com.mt.lecture/app_update", new UpdateInstallHandler(this));
        readOrderFromIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and reading it here picks
        // up an order that arrives while the activity is already running.
        setIntent(intent);
        readOrderFromIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reading the field makes sure CourseAlarmService is initialized.
        int serviceValue = CourseAlarmService.DEFAULT_VALUE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        WidgetUpdater.update(applicationContext);
    }
}
