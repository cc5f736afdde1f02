// Stand-in for the home_widget plugin's launch-intent helper (HomeWidgetLaunchIntent.getActivity).
package A3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mt.lecture.MainActivity;

public final class a_2 {
    public static final String ACTION_LAUNCH = "es.antonborri.home_widget.action.LAUNCH";

    private a_2() {
    }

    /** A PendingIntent that opens MainActivity with the deep link as its data. */
    public static PendingIntent b(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(ACTION_LAUNCH);
        intent.setData(uri);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
