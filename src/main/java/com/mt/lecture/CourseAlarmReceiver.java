/*
 * Receives a fired course alarm broadcast and passes it on to CourseAlarmService: the extras are
 * copied into an explicit service intent, which is then started.
 */
package com.mt.lecture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import timing.TimeUtils;

public final class CourseAlarmReceiver extends BroadcastReceiver {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        long longExtra = intent.getLongExtra("course_alarm_trigger_at_millis", 0L);
        // A broadcast without the trigger extra yields 0 here, and TimeUtils.isValidTriggerTime
        // decides whether that value, or any other, goes on to the service.
        if (!TimeUtils.isValidTriggerTime(longExtra)) {
            return;
        }
        Intent intent2 = new Intent(context, CourseAlarmService.class);
        intent2.putExtra("course_alarm_trigger_at_millis", longExtra);
        intent2.putExtra("course_alarm_title", intent.getStringExtra("course_alarm_title"));
        intent2.putExtra("course_alarm_body", intent.getStringExtra("course_alarm_body"));
        // These defaults match parseCourseAlarm in MainActivity (30000 ms duration, sound on,
        // vibration on), so a broadcast missing these extras still produces a complete alarm.
        intent2.putExtra("course_alarm_duration_millis", intent.getLongExtra("course_alarm_duration_millis", 30000L));
        intent2.putExtra("course_alarm_play_sound", intent.getBooleanExtra("course_alarm_play_sound", true));
        intent2.putExtra("course_alarm_sound_resource", intent.getStringExtra("course_alarm_sound_resource"));
        intent2.putExtra("course_alarm_vibrate", intent.getBooleanExtra("course_alarm_vibrate", true));
        // From Android O, a service started from the background must be started with
        // startForegroundService; startService covers older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent2);
        } else {
            context.startService(intent2);
        }
    }
}
