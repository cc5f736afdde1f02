/*
 * Holds one course alert as immutable fields, with equals, hashCode and toString computed over all
 * eight of them. In MethodCallHandler, MainActivity.parseCourseAlarm builds instances from channel
 * payloads, and the resulting list is passed to CourseAlarms.rescheduleAlarms.
 */
package app.alarm;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAlarm {
    public final int id;
    public final long triggerAtMillis;
    public final String title;
    public final String body;
    public final long alertDurationMillis;
    public final boolean playSound;
    public final String soundResource;
    public final boolean vibrate;

    public CourseAlarm(
        int id,
        long triggerAtMillis,
        String title,
        String body,
        long alertDurationMillis,
        boolean playSound,
        String soundResource,
        boolean vibrate
    ) {
        this.id = id;
        this.triggerAtMillis = triggerAtMillis;
        this.title = title;
        this.body = body;
        this.alertDurationMillis = alertDurationMillis;
        this.playSound = playSound;
        this.soundResource = soundResource;
        this.vibrate = vibrate;
    }

    /**
     * Compares the eight fields in declaration order and returns false at the first mismatch; the
     * three strings go through Intrinsics.areEqual, which also treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CourseAlarm)) {
            return false;
        }
        CourseAlarm that = (CourseAlarm) o;
        if (id != that.id) {
            return false;
        }
        if (triggerAtMillis != that.triggerAtMillis) {
            return false;
        }
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, that.body)) {
            return false;
        }
        if (alertDurationMillis != that.alertDurationMillis) {
            return false;
        }
        if (playSound != that.playSound) {
            return false;
        }
        if (!Intrinsics.areEqual(soundResource, that.soundResource)) {
            return false;
        }
        return vibrate == that.vibrate;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as hash = (fieldHash + hash) * 31, with no
        // multiply after the last field; for example, id 1 gives 31, then triggerAtMillis 0 gives
        // (0 + 31) * 31 = 961.
        int hash = Integer.hashCode(id) * 31;
        hash = (Long.hashCode(triggerAtMillis) + hash) * 31;
        hash = (title.hashCode() + hash) * 31;
        hash = (body.hashCode() + hash) * 31;
        hash = (Long.hashCode(alertDurationMillis) + hash) * 31;
        hash = (Boolean.hashCode(playSound) + hash) * 31;
        hash = (soundResource.hashCode() + hash) * 31;
        return Boolean.hashCode(vibrate) + hash;
    }

    @Override
    public String toString() {
        // Prints every field by name with strings unquoted, for example CourseAlarm(id=1,
        // triggerAtMillis=0, ...).
        return "CourseAlarm(id=" + id + ", triggerAtMillis=" + triggerAtMillis + ", title=" + title
                + ", body=" + body + ", alertDurationMillis=" + alertDurationMillis + ", playSound=" + playSound
                + ", soundResource=" + soundResource + ", vibrate=" + vibrate + ")";
    }
}
