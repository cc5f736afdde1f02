package work;

import android.util.Log;

public final class Logger {

    /**
     * Returns the shared public singleton instance of {@link Logger}.
     *
     * @return The log {@link Logger} instance
     */
    public static Logger getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new Logger(3);
            }
            return sInstance;
        }
    }

    public static volatile Logger sInstance = null;
    public static final Object LOCK = new Object();

    public final int loggingLevel;

    /**
     * Creates a new {@link Logger} that logs all statements made with the level equal to and
     * above {@code loggingLevel}.
     *
     * @param loggingLevel The minimum logging {@code level}
     */
    public Logger(int loggingLevel) {
        this.loggingLevel = loggingLevel;
    }

    /**
     * Returns a Logcat tag for {@code byname}: the prefix "WM-" followed by at most 20
     * characters of {@code byname}, so that the tag is no longer than 23 characters.
     *
     * @param byname The original (raw) byname
     * @return The converted 'Logcat' compliant byname
     */
    public static String createTag(String byname) {
        int logTagMaxLength = 23;
        int length = byname.length();
        StringBuilder builder = new StringBuilder(logTagMaxLength);
        String prefix = "WM-";
        builder.append(prefix);
        if (length >= (logTagMaxLength - prefix.length()))
            builder.append(byname.substring(0, logTagMaxLength - prefix.length()));
        else
            builder.append(byname);
        return builder.toString();
    }

    /**
     * Logs to debug.
     *
     * @param byname   The log tag byname
     * @param message The log message
     */
    public final void debug(String byname, String message) {
        if (loggingLevel <= Log.DEBUG) {
            Log.d(byname, message);
        }
    }

    /**
     * Logs to debug.
     *
     * @param byname   The log tag byname
     * @param message The log message
     * @param e       The {@link Throwable} triggering the log
     */
    public final void debug(String byname, String message, Throwable e) {
        if (loggingLevel <= Log.DEBUG) {
            Log.d(byname, message, e);
        }
    }

    /**
     * Logs to error
     *
     * @param byname   The log tag byname
     * @param message The log message
     */
    public final void error(String byname, String message) {
        if (loggingLevel <= Log.ERROR) {
            Log.e(byname, message);
        }
    }

    /**
     * Logs to error
     *
     * @param byname   The log tag byname
     * @param message The log message
     * @param e       The {@link Throwable} triggering the log
     */
    public final void error(String byname, String message, Throwable e) {
        if (loggingLevel <= Log.ERROR) {
            Log.e(byname, message, e);
        }
    }

    /**
     * Logs to info
     *
     * @param byname   The log tag byname
     * @param message The log message
     */
    public final void info(String byname, String message) {
        if (loggingLevel <= Log.INFO) {
            Log.i(byname, message);
        }
    }

    /**
     * Logs to warning
     *
     * @param byname   The log tag byname
     * @param message The log message
     */
    public final void warning(String byname, String message) {
        if (loggingLevel <= Log.WARN) {
            Log.w(byname, message);
        }
    }
}
