/*
 * Robolectric tests that drive the course_alarms channel through MainActivity.invokeMethod and
 * check the results in the shadow alarm manager. They cover the receiver starting
 * CourseAlarmService, the ringing service's notification, player and vibration, rescheduling by
 * CourseAlarmBootReceiver, and the exact-alarm permission. setUp allows exact alarms before
 * building the activity and takes now once, so every trigger is an offset from the same instant.
 * Entries built by alarm carry only id, trigger, title and body; several tests show which defaults
 * the channel fills in for the rest.
 */
package alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;

import M3.l;

import app.alarm.AudioFocusHandler;

import com.mt.lecture.CourseAlarmBootReceiver;
import com.mt.lecture.CourseAlarmReceiver;
import com.mt.lecture.CourseAlarmService;
import com.mt.lecture.MainActivity;
import com.mt.lecture.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CourseAlarmsTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3_600_000L;

    private Application app;
    private MainActivity activity;
    private ShadowAlarmManager alarms;
    private long now;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set in each setUp because the permission test turns it off.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        now = System.currentTimeMillis();
    }

    private static Map<String, Object> alarm(int id, long triggerAtMillis) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("triggerAtMillis", triggerAtMillis);
        map.put("title", "Course " + id);
        map.put("body", "Room " + id);
        return map;
    }

    /**
     * The entries are sent as one List argument, which may mix maps with values of other types.
     */
    private l replace(Object... entries) {
        return activity.invokeMethod("com.mt.lecture/course_alarms", "replaceCourseAlarms", Arrays.asList(entries));
    }

    private void assertAnsweredNull(l reply) {
        assertTrue(reply.isAnswered());
        assertNull(reply.errorCode);
        assertNull(reply.value);
    }

    /**
     * Compares the count and then each trigger time position by position, in the order the shadow
     * lists them. Called with no times, it asserts that nothing is scheduled.
     */
    private void assertScheduled(long... triggers) {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(triggers.length, scheduled.size());
        for (int i = 0; i < triggers.length; i++) {
            assertEquals(triggers[i], scheduled.get(i).triggerAtTime);
        }
    }

    /**
     * getNextScheduledAlarm removes the alarm it returns, so this empties the shadow while the
     * stored list stays in preferences.
     */
    private void clearScheduled() {
        while (alarms.getNextScheduledAlarm() != null) {
        }
    }

    @Test
    public void replaceSchedulesExactAlarmsAndCancelsTheDroppedOnes() {
        assertAnsweredNull(replace(alarm(1, now + HOUR), alarm(2, now + 2 * HOUR)));
        assertScheduled(now + HOUR, now + 2 * HOUR);

        // The second call keeps only id 2, moved to +3 h. Seeing a single alarm shows that id 1
        // was cancelled.
        Map<String, Object> second = alarm(2, now + 3 * HOUR);
        second.put("alertDurationMillis", 5000L);
        second.put("vibrate", false);
        assertAnsweredNull(replace(second));
        assertScheduled(now + 3 * HOUR);
        ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        // allowWhileIdle shows that the setExactAndAllowWhileIdle path was taken.
        assertTrue(scheduled.allowWhileIdle);
        Intent intent = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(CourseAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(now + 3 * HOUR, intent.getLongExtra("course_alarm_trigger_at_millis", 0));
        assertEquals("Course 2", intent.getStringExtra("course_alarm_title"));
        assertEquals("Room 2", intent.getStringExtra("course_alarm_body"));
        assertEquals(5000L, intent.getLongExtra("course_alarm_duration_millis", 0));
        // The entry gave no playSound or soundResource, yet the intent carries true and
        // course_start_short, so the channel fills in these defaults.
        assertTrue(intent.getBooleanExtra("course_alarm_play_sound", false));
        assertEquals("course_start_short", intent.getStringExtra("course_alarm_sound_resource"));
        assertFalse(intent.getBooleanExtra("course_alarm_vibrate", true));
    }

    @Test
    public void firedAlarmRingsThroughTheServiceUntilItsDurationEnds() {
        // Registers the fallback raw resource with a duration of 1000 ms and a preparation delay
        // of 0, so the shadow player can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.mt.lecture/"
                + R.raw.course_start_short), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The service keeps its player private, so the create listener captures it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        Map<String, Object> entry = alarm(7, now + HOUR);
        entry.put("alertDurationMillis", 5000L);
        // The unknown name forces the fallback sound, which is the only media registered above.
        entry.put("soundResource", "no_such_sound");
        replace(entry);

        // peek does not remove the alarm; the saved intent is the one the alarm would deliver to
        // the receiver.
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        new CourseAlarmReceiver().onReceive(app, fired);
        // The test builds the service itself from the intent the receiver started.
        Intent started = shadowOf(app).getNextStartedService();
        CourseAlarmService service = Robolectric.buildService(CourseAlarmService.class, started)
                .create().startCommand(0, 1).get();
        ShadowService shadowService = shadowOf(service);
        Notification notification = shadowService.getLastForegroundNotification();
        assertEquals("Course 7", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Room 7", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        assertTrue(player[0].isLooping());
        assertTrue(shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener
                instanceof AudioFocusHandler);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());

        // 4999 ms is one short of the 5000 ms duration, so the service must still be running; the
        // next 1 ms triggers finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertFalse(shadowService.isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(shadowService.isStoppedBySelf());
        // END means the player was released in stopAlert.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void stopActiveAlertsStopsTheRingingService() {
        // Sound is off, so no media has to be registered. vibrate is absent and defaults to true,
        // so the service vibrates.
        Intent intent = new Intent(app, CourseAlarmService.class)
                .putExtra("course_alarm_title", "Course 1")
                .putExtra("course_alarm_play_sound", false);
        CourseAlarmService service = Robolectric.buildService(CourseAlarmService.class, intent)
                .create().startCommand(0, 1).get();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());

        // The call carries null arguments and must stop the vibration, the service and its
        // foreground state.
        assertAnsweredNull(activity.invokeMethod("com.mt.lecture/course_alarms", "stopActiveAlerts", null));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void bootSchedulesTheStoredAlarmsAgainAndOtherActionsDoNothing() {
        replace(alarm(1, now + HOUR));
        // The stored list survives the clear, which is what the boot receiver reloads.
        clearScheduled();
        // An unrelated action must schedule nothing.
        new CourseAlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertScheduled();
        new CourseAlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertScheduled(now + HOUR);
    }

    @Test
    public void deniedExactAlarmsAnswerAnErrorAndAreScheduledOnceAllowed() {
        // rescheduleAlarms stores the list before it checks the permission, so the entry is kept
        // even though the reply is an error.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        l reply = replace(alarm(1, now + HOUR));
        assertEquals("exact_alarm_permission_required", reply.errorCode);
        assertScheduled();

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        new CourseAlarmBootReceiver().onReceive(app,
                new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        // The permission-change broadcast alone schedules the stored alarm once exact alarms are
        // allowed.
        assertScheduled(now + HOUR);
    }

    @Test
    public void malformedEntriesAreSkipped() {
        Map<String, Object> noTitle = alarm(2, now + HOUR);
        noTitle.remove("title");
        Map<String, Object> textId = alarm(3, now + HOUR);
        textId.put("id", "3");
        // A non-map value, an entry missing its title and an entry with a string id are all
        // dropped, while the valid id 4 at +2 h is kept.
        assertAnsweredNull(replace("not a map", noTitle, textId, alarm(4, now + 2 * HOUR)));
        assertScheduled(now + 2 * HOUR);
    }

    @Test
    public void zeroTriggerTimeStartsNothing() {
        // A trigger of 0 must not start the service.
        Intent intent = new Intent(app, CourseAlarmReceiver.class).putExtra("course_alarm_trigger_at_millis", 0L);
        new CourseAlarmReceiver().onReceive(app, intent);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pastAlarmsAreNotScheduledNorRescheduled() {
        // The past alarm is stored but never set, and schedule skips it again when the package is
        // replaced.
        replace(alarm(1, now - 1000), alarm(2, now + HOUR));
        assertScheduled(now + HOUR);
        clearScheduled();
        new CourseAlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertScheduled(now + HOUR);
    }
}
