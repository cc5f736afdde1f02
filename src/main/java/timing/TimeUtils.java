package timing;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** False for a missing (0) or negative trigger time. */
    public static boolean isValidTriggerTime(long triggerAtMillis) {
        return triggerAtMillis > 0;
    }
}
