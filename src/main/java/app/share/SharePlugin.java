/*
 * Keeps a context and its AppWidgetManager for each instance, and builds one class-wide data store
 * over a coroutine scope along with the key for the stored provider list. The value of lazyHolder
 * is built from a C.e_2 over this instance, and only on first access.
 */
package app.share;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import t4.D_2;
import t4.k0_2;
import t4.v_2;

public final class SharePlugin {

    public static C.d cache;

    public static final SharePluginCompanion Companion =
        new SharePluginCompanion();

    public static final B.c_2 dataStore;

    public static final C.f_2 providersKey;

    public final Context context;
    public final AppWidgetManager widgetManager;
    public final Lazy lazyHolder;

    static {
        A4.e_2 dispatcher =
            D_2.a;
        A4.d scopeContext =
            A4.
                d.
                c;
        k0_2 job = v_2.d();
        y4.d coroutineScope = v_2.b(
            Y1.b_2.w(scopeContext, job)
        );
        dataStore = new B.c_2(
            B.a_2.b,
            coroutineScope
        );
        // ShareWorker label 0 prunes the set stored under this key, together with the matching
        // "provider:" entries.
        providersKey = new C.f_2(
            "list::Providers"
        );
    }

    public SharePlugin(
        Context context
    ) {
        this.context = context;
        widgetManager = AppWidgetManager.
            getInstance(context);

        lazyHolder = LazyKt.lazy(
            new C.e_2(
                1,
                this
            )
        );
    }
}
