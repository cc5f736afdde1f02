// Stand-in for share_plus's Share: its activity (a, may be null), context (b), lazy file provider authority (f), lazy PendingIntent mutability flag (g) and share cache folder (f()).
package D3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class d {
    public final Activity a;
    public final Context b;
    public final Lazy f;
    public final Lazy g;

    public d(Context context, Activity activity) {
        a = activity;
        b = context;
        f = LazyKt.lazy(() -> context.getPackageName() + ".flutter.share_provider");
        g = LazyKt.lazy(() -> Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
    }

    /** The folder shared files are copied into: share_plus in the cache folder. */
    public File f() {
        return new File((a != null ? a : b).getCacheDir(), "share_plus");
    }

    /** The base type of a MIME type ("image" for "image/png"), or "*" without one. */
    public static String e(String mimeType) {
        if (mimeType == null || !mimeType.contains("/")) {
            return "*";
        }
        return mimeType.substring(0, mimeType.indexOf('/'));
    }
}
