/*
 * Immutable widget snapshot holding a date and a week start with their labels, a membership flag,
 * remaining count and minutes, a lastEnd string, and two WidgetSession lists, sessions and
 * weekSessions. Its equals, hashCode and toString cover all ten fields.
 */
package app.alarm;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Snapshot {
    public final String date;
    public final String dateLabel;
    public final String weekStart;
    public final String weekLabel;
    public final boolean membershipActive;
    public final int remainingCount;
    public final int remainingMinutes;
    public final String lastEnd;
    /**
     * Both lists are stored as given, with no copy made here. They take part in equality through
     * List.equals, so the same sessions in a different order make two snapshots unequal.
     */
    public final List<WidgetSession> sessions;
    public final List<WidgetSession> weekSessions;

    public Snapshot(
        String date,
        String dateLabel,
        String weekStart,
        String weekLabel,
        boolean membershipActive,
        int remainingCount,
        int remainingMinutes,
        String lastEnd,
        List<WidgetSession> sessions,
        List<WidgetSession> weekSessions
    ) {
        this.date = date;
        this.dateLabel = dateLabel;
        this.weekStart = weekStart;
        this.weekLabel = weekLabel;
        this.membershipActive = membershipActive;
        this.remainingCount = remainingCount;
        this.remainingMinutes = remainingMinutes;
        this.lastEnd = lastEnd;
        this.sessions = sessions;
        this.weekSessions = weekSessions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Snapshot)) {
            return false;
        }
        Snapshot that = (Snapshot) o;
        if (!Intrinsics.areEqual(date, that.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(dateLabel, that.dateLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(weekStart, that.weekStart)) {
            return false;
        }
        if (!Intrinsics.areEqual(weekLabel, that.weekLabel)) {
            return false;
        }
        if (membershipActive != that.membershipActive) {
            return false;
        }
        if (remainingCount != that.remainingCount) {
            return false;
        }
        if (remainingMinutes != that.remainingMinutes) {
            return false;
        }
        if (!Intrinsics.areEqual(lastEnd, that.lastEnd)) {
            return false;
        }
        if (!Intrinsics.areEqual(sessions, that.sessions)) {
            return false;
        }
        if (!Intrinsics.areEqual(weekSessions, that.weekSessions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field as hash = (fieldHash + hash) * 31, with the last field added without a
        // multiply. For example, two snapshots that differ only in remainingCount, 1 versus 2,
        // differ by 31^4 = 923521 in the result (modulo int overflow), because four multiplies
        // follow that step.
        int hash = date.hashCode() * 31;
        hash = (dateLabel.hashCode() + hash) * 31;
        hash = (weekStart.hashCode() + hash) * 31;
        hash = (weekLabel.hashCode() + hash) * 31;
        hash = (Boolean.hashCode(membershipActive) + hash) * 31;
        hash = (Integer.hashCode(remainingCount) + hash) * 31;
        hash = (Integer.hashCode(remainingMinutes) + hash) * 31;
        hash = (lastEnd.hashCode() + hash) * 31;
        hash = (sessions.hashCode() + hash) * 31;
        return weekSessions.hashCode() + hash;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so each session appears in its
        // WidgetSession(...) form.
        return "Snapshot(date=" + date + ", dateLabel=" + dateLabel + ", weekStart=" + weekStart
                + ", weekLabel=" + weekLabel + ", membershipActive=" + membershipActive
                + ", remainingCount=" + remainingCount + ", remainingMinutes=" + remainingMinutes
                + ", lastEnd=" + lastEnd + ", sessions=" + sessions + ", weekSessions=" + weekSessions + ")";
    }
}
