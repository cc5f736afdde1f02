/*
 * Routes channel method calls from MainActivity to either course-alarm handling or payment
 * handling, chosen once by the kind given to the constructor. Course calls stop active alerts or
 * pass the full parsed alarm list to CourseAlarms.rescheduleAlarms. Payment calls forward an order
 * and the result object to activity.startPayment. Method names that match no case are answered
 * through result's b.
 */
package app.alarm;

import M3.l;

import N3.m_2;
import N3.n;
import N3.o_2;

import Z3.h_2;

import alarms.CourseAlarms;

import android.content.Context;

import com.mt.lecture.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import shared.AppState;

public final class MethodCallHandler implements n {
    public final MainActivity activity;
    public final int kind;

    public MethodCallHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(m_2 call, o_2 result) {
        // Kind 0 selects course calls; every other value, not only 1, selects payment calls.
        switch (kind) {
            case 0 -> onCourses(call, result);
            default -> onPay(call, result);
        }
    }

    private void onPay(m_2 call, o_2 result) {
        switch (call.a) {
            // The test path reuses the activity's pendingOrder and passes both flags as true,
            // whereas the real pay path passes sandbox from the call and false.
            case "payTest" -> activity.startPayment(
                activity.pendingOrder,
                true,
                true,
                (l) result
            );
            case "pay" -> {
                String orderString = (String) call.a("orderString");
                Object sandbox = call.a("sandbox");
                // Only a Boolean true counts as sandbox; a missing, null or non-boolean argument
                // becomes false.
                activity.startPayment(orderString, Intrinsics.areEqual(sandbox, Boolean.TRUE), false, (l) result);
            }
            default -> ((l) result).b();
        }
    }

    private void onCourses(m_2 call, o_2 result) {
        switch (call.a) {
            case "stopActiveAlerts" -> {
                AppState.stopActiveAlerts(activity.getApplicationContext());
                ((l) result).a(null);
            }
            case "replaceCourseAlarms" -> {
                Object outcome;
                try {
                    Object arguments = call.b;
                    Iterable<?> alarmPayloads;
                    // Arguments that are not a List, null included, are treated as an empty list,
                    // so rescheduleAlarms still runs with no alarms.
                    if (arguments instanceof List) {
                        alarmPayloads = (List<?>) arguments;
                    } else {
                        alarmPayloads = null;
                    }
                    if (alarmPayloads == null) {
                        alarmPayloads = CollectionsKt.emptyList();
                    }

                    List<CourseAlarm> alarms = new ArrayList<>();
                    for (Object payload : alarmPayloads) {
                        CourseAlarm alarm = MainActivity.parseCourseAlarm(payload);
                        // Payloads that parseCourseAlarm turns into null are dropped instead of
                        // failing the whole call.
                        if (alarm != null) {
                            alarms.add(alarm);
                        }
                    }

                    Context context = activity.getApplicationContext();
                    CourseAlarms.rescheduleAlarms(context, alarms);
                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }
                Throwable throwable = h_2.a(outcome);
                if (throwable == null) {
                    ((l) result).a(null);
                } else {
                    // A SecurityException from parsing or scheduling gets its own error code, and
                    // any other throwable gets schedule_failed; both carry the throwable's
                    // message.
                    String errorCode = throwable instanceof SecurityException ?
                        "exact_alarm_permission_required" : "schedule_failed";
                    ((l) result).c(errorCode, throwable.getMessage(), null);
                }
            }
            default -> ((l) result).b();
        }
    }
}
