package com.mt.lecture;

import alarms.CourseAlarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import n4.g_2;

public final class CourseAlarmBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        g_2.e("context", context);
        g_2.e("intent", intent);
        // Alarms are rescheduled only after boot, after this app is replaced, or when the
        // exact-alarm permission changes. Every other action is ignored.
        if (g_2.a(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || g_2.a(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED") || g_2.a(intent.getAction(), "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
            CourseAlarms.scheduleFutureAlarms(context);
        }
    }
}
