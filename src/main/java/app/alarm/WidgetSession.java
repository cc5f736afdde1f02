/*
 * Immutable value holding a session's date, start and end strings, title, color int and duration
 * in minutes, with equals, hashCode and toString over all six fields.
 */
package app.alarm;

import kotlin.jvm.internal.Intrinsics;

/**
 * One session shown in the widget.
 */
public final class WidgetSession {
    public final String date;
    public final String start;
    public final String end;
    public final String title;
    public final int color;
    public final int durationMinutes;

    /**
     * The constructor takes color and durationMinutes first, ahead of the four strings and unlike
     * the field order, so callers must pass the two ints first.
     */
    public WidgetSession(int color, int durationMinutes, String date, String start, String end, String title) {
        this.date = date;
        this.start = start;
        this.end = end;
        this.title = title;
        this.color = color;
        this.durationMinutes = durationMinutes;
    }

    @Override
    public boolean equals(Object o) {
        // Strings are compared with Intrinsics.areEqual, so null matches null; the two ints use
        // plain ==.
        if (this == o) {
            return true;
        }
        if (!(o instanceof WidgetSession)) {
            return false;
        }
        WidgetSession that = (WidgetSession) o;
        if (!Intrinsics.areEqual(date, that.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(start, that.start)) {
            return false;
        }
        if (!Intrinsics.areEqual(end, that.end)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (color != that.color) {
            return false;
        }
        return durationMinutes == that.durationMinutes;
    }

    @Override
    public int hashCode() {
        // For example, a change of 1 in color shifts the result by 31, because only the final
        // durationMinutes step, which has no multiply, follows it.
        int hash = date.hashCode() * 31;
        hash = (start.hashCode() + hash) * 31;
        hash = (end.hashCode() + hash) * 31;
        hash = (title.hashCode() + hash) * 31;
        hash = (Integer.hashCode(color) + hash) * 31;
        return Integer.hashCode(durationMinutes) + hash;
    }

    @Override
    public String toString() {
        return "WidgetSession(date=" + date + ", start=" + start + ", end=" + end + ", title=" + title
                + ", color=" + color + ", durationMinutes=" + durationMinutes + ")";
    }
}
