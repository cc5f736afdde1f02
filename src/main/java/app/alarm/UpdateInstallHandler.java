/*
 * Serves update method calls: reporting the SDK level, verifying and installing an update APK, and
 * opening install settings. The installing flag admits one install at a time. onMethodCall sets it
 * before a background thread runs CompatApi.verifyUpdateApk, and installApk, run on the UI thread
 * with the outcome, clears it in its finally block.
 */
package app.alarm;

import M3.l;

import N3.m_2;
import N3.n;
import N3.o_2;

import Z3.h_2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.compat.CompatApi;

import com.mt.lecture.MainActivity;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Unit;

import q.b_2;

public final class UpdateInstallHandler implements n {
    public final Activity activity;
    /**
     * Set to true by a successful compareAndSet in onMethodCall and cleared in installApk's
     * finally block; while it is true, further install calls get install_busy.
     */
    public final AtomicBoolean installing = new AtomicBoolean(false);

    public UpdateInstallHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(m_2 call, o_2 result) {
        switch (call.a) {
            case "sdkInt":
                ((l) result).a(Build.VERSION.SDK_INT);
                break;
            case "install":
                if (!installing.compareAndSet(false, true)) {
                    ((l) result).c(
                        "install_busy",
                        "Update verification is already running",
                        null
                    );
                    break;
                }
                Object update = call.b;
                // The APK is verified off the main thread; it is handed to the installer, and the
                // call answered, back on the main thread.
                new Thread(() -> {
                    Serializable apk;
                    try {
                        // Any throwable from verification, including a failed cast of the
                        // arguments to Map, is wrapped by ResultKt.createFailure and still passed
                        // to installApk, which resets the flag.
                        apk = CompatApi.verifyUpdateApk(activity, (Map) update);
                    } catch (Throwable e) {
                        apk = (Serializable) ResultKt.createFailure(e);
                    }
                    Serializable checked = apk;
                    activity.runOnUiThread(() -> installApk(checked, this, (l) result));
                }).start();
                break;
            case "openInstallSettings":
                Object outcome;
                try {
                    // From API 26 the per-app unknown-sources screen is opened for this package's
                    // package: URI; older releases get the general security settings screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startActivity(new Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + activity.getPackageName())
                        ));
                    } else {
                        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    }
                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }
                // Any exception from startActivity, such as no matching activity, is reported as
                // settings_unavailable without its message.
                if (h_2.a(outcome) == null) {
                    ((l) result).a(null);
                } else {
                    ((l) result).c(
                        "settings_unavailable",
                        "Cannot open install settings",
                        null
                    );
                }
                break;
            default:
                ((l) result).b();
                break;
        }
    }

    public static void installApk(Serializable apk, UpdateInstallHandler handler, l result) {
        try {
            // A failure wrapped during verification is reported as invalid_apk; otherwise the
            // value is the verified File.
            if (h_2.a(apk) != null) {
                result.c("invalid_apk", "Update package verification failed", null);
                return;
            }
            File file = (File) apk;
            Activity activity = handler.activity;
            if (activity.isFinishing() || activity.isDestroyed()) {
                // This exception is caught below and reported as install_failed, as is any other
                // exception in the install steps.
                throw new IllegalStateException("Check failed.");
            }
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !activity.getPackageManager().canRequestPackageInstalls()
            ) {
                // Without install permission the call answers with the string permission_required
                // rather than an error code, and the flag is still cleared in finally.
                result.a("permission_required");
                return;
            }

            // The content URI authority is the package name plus ".updates", so a package named p
            // uses the authority p.updates.
            Uri uri = b_2.d(activity, activity.getPackageName() + ".updates", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The clip data and the read flag let the installer read the content URI.
            intent.setClipData(ClipData.newRawUri("Android update", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            result.a("opened");
        } catch (Exception e) {
            result.c("install_failed", "Cannot open system installer", null);
        } finally {
            handler.installing.set(false);
        }
    }
}
