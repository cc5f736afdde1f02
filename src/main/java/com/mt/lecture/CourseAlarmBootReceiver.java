/*
 * Re-registers the future course alarms through CourseAlarms.scheduleFutureAlarms after the device
 * boots, after this app's package is replaced, or when the exact-alarm permission state changes;
 * any other broadcast action does nothing.
 */
package com.mt.lecture;

import alarms.CourseAlarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAlarmBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED") || Intrinsics.areEqual(intent.getAction(), "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
            CourseAlarms.scheduleFutureAlarms(context);
        }
    }
}
