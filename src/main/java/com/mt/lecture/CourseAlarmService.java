/*
 * Rings one course alarm from the extras that CourseAlarms puts on its broadcast. Each start first
 * tears down any alert still running. It then posts a foreground notification, starts a looping
 * alarm-usage sound under transient audio focus and a repeating vibration, and posts a timeout
 * that calls finish. stopAlert is the single teardown path, used by a new start, by finish and by
 * onDestroy. The static running field lets code outside the service reach the instance that is
 * ringing.
 */
package com.mt.lecture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.alarm.AudioFocusHandler;

/**
 * Rings a course alarm: a foreground notification with its title and body, the named raw sound
 * in a loop and a repeating vibration, until the alert duration ends or the alert is stopped.
 */
public final class CourseAlarmService extends Service {
    public static int DEFAULT_VALUE;

    /** The service that is ringing now, or null. */
    public static volatile CourseAlarmService running;

    private static final String CHANNEL = "course_alarms";
    private static final int NOTIFICATION_ID = 4101;
    /**
     * Vibration timings in milliseconds: no initial delay, then 800 on and 600 off. With repeat
     * index 0 the pattern cycles every 1400 ms until cancelled.
     */
    private static final long[] VIBRATION = {0, 800, 600};

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so that removeCallbacks in stopAlert finds the same
     * object that postDelayed queued.
     */
    private final Runnable timeout = this::finish;
    private final AudioFocusHandler focusListener = new AudioFocusHandler();
    private MediaPlayer player;
    /**
     * On Android O and later this holds the AudioFocusRequest; below O it holds the listener.
     * Being non-null means focus has to be abandoned.
     */
    private Object focusRequest;
    private Vibrator vibrator;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stopping first makes an alarm that arrives while another rings replace the old sound,
        // vibration and timeout instead of adding to them.
        stopAlert();
        // A null intent carries no title or duration, so the service stops without going to the
        // foreground.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        running = this;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, "Course alarms",
                    NotificationManager.IMPORTANCE_HIGH);
            // The channel itself is silent; the sound comes only from the MediaPlayer, which loops
            // and can be stopped.
            channel.setSound(null, null);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(NOTIFICATION_ID, builder
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(intent.getStringExtra("course_alarm_title"))
                .setContentText(intent.getStringExtra("course_alarm_body"))
                .setCategory(Notification.CATEGORY_ALARM)
                .setOngoing(true)
                .build());
        // Both flags default to true when the extra is missing, so an intent without them both
        // rings and vibrates.
        if (intent.getBooleanExtra("course_alarm_play_sound", true)) {
            playSound(intent.getStringExtra("course_alarm_sound_resource"));
        }
        if (intent.getBooleanExtra("course_alarm_vibrate", true)) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(VIBRATION, 0));
            } else {
                vibrator.vibrate(VIBRATION, 0);
            }
        }
        // Without a duration extra the alert lasts 30000 ms. With 5000 ms, finish runs exactly 5 s
        // after the start.
        handler.postDelayed(timeout, intent.getLongExtra("course_alarm_duration_millis", 30000L));
        return START_NOT_STICKY;
    }

    private void playSound(String name) {
        // getIdentifier returns 0 for an unknown name, so a null or unknown name such as
        // no_such_sound falls back to course_start_short.
        int resId = name == null ? 0 : getResources().getIdentifier(name, "raw", getPackageName());
        if (resId == 0) {
            resId = R.raw.course_start_short;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(attributes)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            focusRequest = request;
            audio.requestAudioFocus(request);
        } else {
            focusRequest = focusListener;
            // Below O the request names the alarm stream directly; the listener stored in
            // focusRequest marks focus as held.
            audio.requestAudioFocus(focusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // create returns null when the sound cannot be prepared. In that case there is no sound,
        // but the notification, vibration, timeout and audio focus stay until stopAlert.
        player = MediaPlayer.create(this, resId, attributes, audio.generateAudioSessionId());
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    /** Stops the alert and the service. */
    public void finish() {
        // The alert is torn down before the notification is removed and the service stops. This
        // leaves running cleared and the timeout removed.
        stopAlert();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        stopSelf();
    }

    private void stopAlert() {
        handler.removeCallbacks(timeout);
        if (player != null) {
            player.release();
            player = null;
        }
        if (focusRequest != null) {
            AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The cast holds because on O and later focusRequest is only ever set to an
                // AudioFocusRequest.
                audio.abandonAudioFocusRequest((AudioFocusRequest) focusRequest);
            } else {
                audio.abandonAudioFocus(focusListener);
            }
            focusRequest = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // running is cleared only while it still refers to this object, so a different instance
        // that was set later stays reachable.
        if (running == this) {
            running = null;
        }
    }

    @Override
    public void onDestroy() {
        stopAlert();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
