/*
 * Starts a trace section, cutting names of 124 or more characters to 124 plus "..." to fit Trace's
 * 127-character limit.
 */
package app.compat;

import android.os.Trace;

public abstract class TraceUtil implements AutoCloseable {

    public static String truncateTraceName(String name) {
        if (name.length() < 124) {
            return name;
        } else {
            return name.substring(0, 124) + "...";
        }
    }

    public static void beginTrace(String name) {
        Trace.beginSection(f2.a_2.w(truncateTraceName(name)));
    }
}
