package widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.mt.lecture.ScheduleWidgetLargeProvider;
import com.mt.lecture.ScheduleWidgetProvider;
import com.mt.lecture.ScheduleWidgetWideProvider;

/**
 * Re-renders every placed schedule widget, of all three providers, from the stored snapshot.
 */
public final class WidgetUpdater {

    private static final Class<?>[] PROVIDERS = {
            ScheduleWidgetProvider.class,
            ScheduleWidgetWideProvider.class,
            ScheduleWidgetLargeProvider.class
    };

    private WidgetUpdater() {
    }

    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            // No widget service on this device, so no widget can be placed.
            return;
        }
        ScheduleWidgetProvider renderer = new ScheduleWidgetProvider();
        for (Class<?> provider : PROVIDERS) {
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
            if (ids != null && ids.length > 0) {
                // All three render alike; onUpdate reads the snapshot once for these ids.
                renderer.onUpdate(context, manager, ids);
            }
        }
    }
}
