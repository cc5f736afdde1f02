/*
 * Stores the list of course alarms as a JSON string in private SharedPreferences and schedules one
 * exact RTC_WAKEUP broadcast to CourseAlarmReceiver per alarm, using the alarm id as the
 * PendingIntent request code. rescheduleAlarms cancels the ids stored by the previous call,
 * overwrites the store, and schedules the new list. scheduleFutureAlarms reloads the store and
 * schedules it again. The stored list is the only state shared between calls: only the ids saved
 * last are cancelled on the next rescheduleAlarms, and only alarms whose trigger is later than now
 * are ever set.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.alarm.CourseAlarm;

import com.mt.lecture.CourseAlarmReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseAlarms {
    private static final String PREFS = "course_alarms";
    private static final String KEY = "alarms";

    private CourseAlarms() {
    }

    /**
     * Cancels the alarms of the previous call, stores the new list and schedules those still in
     * the future. The list is stored before the permission check, so that the permission-change
     * broadcast can schedule it later. Throws SecurityException where exact alarms are not allowed.
     */
    public static void rescheduleAlarms(Context context, List<CourseAlarm> alarms) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists. The match uses the
        // request code and the intent's component but not its extras, so this bare intent finds
        // the one that schedule created. An id present in both the old and the new list is
        // cancelled here and then set again below.
        for (CourseAlarm old : load(context)) {
            PendingIntent pending = PendingIntent.getBroadcast(context, old.id,
                    new Intent(context, CourseAlarmReceiver.class),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pending != null) {
                manager.cancel(pending);
                // Cancelling the PendingIntent itself, not only the alarm, means a later
                // FLAG_NO_CREATE lookup for this id returns null.
                pending.cancel();
            }
        }
        JSONArray array = new JSONArray();
        try {
            for (CourseAlarm alarm : alarms) {
                array.put(new JSONObject()
                        .put("id", alarm.id)
                        .put("triggerAtMillis", alarm.triggerAtMillis)
                        .put("title", alarm.title)
                        .put("body", alarm.body)
                        .put("alertDurationMillis", alarm.alertDurationMillis)
                        .put("playSound", alarm.playSound)
                        .put("soundResource", alarm.soundResource)
                        .put("vibrate", alarm.vibrate));
            }
        } catch (JSONException e) {
            // JSONObject.put declares a checked JSONException, so it is rethrown unchecked here.
            // In that case nothing is stored and nothing is scheduled.
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a load right after this in the same process already sees the new list.
        prefs(context).edit().putString(KEY, array.toString()).apply();
        if (!canScheduleExact(manager)) {
            throw new SecurityException("Exact alarms are not allowed");
        }
        schedule(context, manager, alarms);
    }

    /** Schedules again the stored alarms still in the future; nothing while exact alarms are not allowed. */
    public static void scheduleFutureAlarms(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (canScheduleExact(manager)) {
            schedule(context, manager, load(context));
        }
    }

    private static boolean canScheduleExact(AlarmManager manager) {
        // Before Android S no permission is needed. The SDK check short-circuits, so
        // canScheduleExactAlarms, which exists only from S, is never called on older versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || manager.canScheduleExactAlarms();
    }

    private static void schedule(Context context, AlarmManager manager, List<CourseAlarm> alarms) {
        long now = System.currentTimeMillis();
        for (CourseAlarm alarm : alarms) {
            // The comparison is strict: an alarm whose trigger equals now is skipped, as is any
            // alarm in the past.
            if (alarm.triggerAtMillis <= now) {
                continue;
            }
            Intent intent = new Intent(context, CourseAlarmReceiver.class)
                    .putExtra("course_alarm_trigger_at_millis", alarm.triggerAtMillis)
                    .putExtra("course_alarm_title", alarm.title)
                    .putExtra("course_alarm_body", alarm.body)
                    .putExtra("course_alarm_duration_millis", alarm.alertDurationMillis)
                    .putExtra("course_alarm_play_sound", alarm.playSound)
                    .putExtra("course_alarm_sound_resource", alarm.soundResource)
                    .putExtra("course_alarm_vibrate", alarm.vibrate);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // id, so a changed title or duration reaches the receiver.
            PendingIntent pending = PendingIntent.getBroadcast(context, alarm.id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // setExactAndAllowWhileIdle exists from Android M and also fires during Doze. Older
            // versions use plain setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.triggerAtMillis, pending);
            } else {
                manager.setExact(AlarmManager.RTC_WAKEUP, alarm.triggerAtMillis, pending);
            }
        }
    }

    private static List<CourseAlarm> load(Context context) {
        List<CourseAlarm> alarms = new ArrayList<>();
        try {
            // An empty store reads as "[]" and yields an empty list, so the first rescheduleAlarms
            // has nothing to cancel.
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                alarms.add(new CourseAlarm(o.getInt("id"), o.getLong("triggerAtMillis"),
                        o.getString("title"), o.getString("body"), o.getLong("alertDurationMillis"),
                        o.getBoolean("playSound"), o.getString("soundResource"), o.getBoolean("vibrate")));
            }
        } catch (JSONException e) {
            // A damaged store keeps the entries read so far.
        }
        return alarms;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
