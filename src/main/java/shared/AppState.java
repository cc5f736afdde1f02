package shared;

import android.content.Context;
import android.content.Intent;

import com.mt.lecture.CourseAlarmService;

public final class AppState {
    /** Pay environment set by PayRunnable: 1 live, 3 sandbox. */
    public static int payEnv;

    private AppState() {
    }

    /** Stops the ringing alert (sound, vibration) and its service. */
    public static void stopActiveAlerts(Context context) {
        CourseAlarmService service = CourseAlarmService.running;
        if (service != null) {
            service.finish();
        }
        // Also covers a service whose start is still pending.
        context.stopService(new Intent(context, CourseAlarmService.class));
    }
}
