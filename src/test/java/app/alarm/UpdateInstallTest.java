/*
 * Robolectric tests for the app_update channel's install and openInstallSettings methods and for
 * CompatApi.verifyUpdateApk. declared writes the update file under cache/app_updates and describes
 * it by path, size, lowercase SHA-256 and build number 2. Archives cannot be parsed here, so the
 * shadow package manager is told which package info the file reports and which signer the
 * installed app has. The tests then change one field at a time to see which reply value, error
 * code or exception results.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import M3.l;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import app.compat.CompatApi;

import com.mt.lecture.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {
    private static final String UPDATE = "com.mt.lecture/app_update";

    /**
     * The hash is taken from the bytes read back from the file. Each byte is formatted with %02x,
     * which treats it as unsigned, so −1 becomes "ff" and 32 bytes become 64 characters.
     */
    private static Map<String, Object> declared(Context context, byte[] content) throws Exception {
        File file = new File(context.getCacheDir(), "app_updates/update.apk");
        // A fresh cache directory may not have app_updates yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        StringBuilder sha = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()))) {
            sha.append(String.format("%02x", b));
        }
        Map<String, Object> update = new HashMap<>();
        update.put("path", file.getPath());
        update.put("sizeBytes", file.length());
        update.put("sha256", sha.toString());
        update.put("buildNumber", 2);
        return update;
    }

    /** An update that verifyUpdateApk accepts: a newer build of this app with the installed app's signer. */
    private static Map<String, Object> verified(MainActivity activity) throws Exception {
        Map<String, Object> update = declared(activity, new byte[] {1, 2, 3});
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // The installed app and the archive report the same signer string, and the archive reports
        // build 2, matching the declared buildNumber.
        packageManager.getInternalMutablePackageInfo("com.mt.lecture").signingInfo = archive("com.mt.lecture", 1, "c0ffee").signingInfo;
        packageManager.setPackageArchiveInfo((String) update.get("path"), archive("com.mt.lecture", 2, "c0ffee"));
        return update;
    }

    /** The install thread posts its answer, which the reply takes only on the main thread, back to the main looper. */
    private static l install(MainActivity activity, Object update) throws InterruptedException {
        l reply = activity.invokeMethod(UPDATE, "install", update);
        UpdateInstallHandler handler = (UpdateInstallHandler) activity.handlers.get(UPDATE);
        // The loop waits until the reply is answered and the handler's installing flag is cleared,
        // so the next install call does not get install_busy. Each round sleeps 5 ms and then runs
        // the posted answer on the main looper; the counter limits the loop to 1000 rounds.
        for (int waited = 0; (!reply.isAnswered() || handler.installing.get()) && waited < 5000; waited += 5) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout fails here rather than at a later assertion.
        assertTrue(reply.isAnswered());
        return reply;
    }

    @Test
    public void installOpensTheInstallerOnAReadableContentUri() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> update = verified(activity);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        // A missing install permission is an answered value, not an error code.
        assertEquals("permission_required", install(activity, update).value);

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("success opened", install(activity, update).toString());
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer receives a content URI under the updates authority with a read grant.
        // Reading back exactly 3 bytes shows the URI resolves to the file that was written.
        assertEquals("com.mt.lecture.updates", installer.getData().getAuthority());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(installer.getData())) {
            assertEquals(3, in.readAllBytes().length);
        }
    }

    @Test
    public void installErrors() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // A bare path string instead of a map is rejected as invalid_apk.
        assertEquals("invalid_apk", install(activity, "/nonexistent/update.apk").errorCode);
        Map<String, Object> update = verified(activity);
        // The declared build 3 no longer matches the build 2 the archive reports. The update is
        // rejected, and no installer activity is started.
        update.put("buildNumber", 3);
        assertEquals("invalid_apk", install(activity, update).errorCode);
        assertNull(shadowOf(activity).getNextStartedActivity());
        update.put("buildNumber", 2);
        // Once the activity is finished, the installer cannot be opened, so the error becomes
        // install_failed.
        activity.finish();
        assertEquals("install_failed", install(activity, update).errorCode);

        ((UpdateInstallHandler) activity.handlers.get(UPDATE)).installing.set(true);
        // With installing already set, the reply is answered at once, so the wait loop in install
        // is not needed.
        assertEquals("install_busy", activity.invokeMethod(UPDATE, "install", update).errorCode);
    }

    @Test
    public void openInstallSettingsOpensUnknownSourcesForThisPackage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The call carries null arguments and opens the unknown-sources settings for this package.
        l reply = activity.invokeMethod(UPDATE, "openInstallSettings", null);
        assertTrue(reply.isAnswered());
        assertNull(reply.errorCode);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(Uri.parse("package:com.mt.lecture"), settings.getData());
    }

    /**
     * Only the exact exception class passes, not a subclass. The AssertionError from fail is an
     * Error, not an Exception, so it escapes the catch and fails the test.
     */
    private static void assertRejected(Context context, Map<String, Object> update, Class<? extends Exception> expected) throws Exception {
        try {
            CompatApi.verifyUpdateApk(context, update);
            fail("accepted " + update);
        } catch (Exception e) {
            assertEquals(expected, e.getClass());
        }
    }

    /** Signed archives cannot be parsed here, so the package manager is told what it reports for the file. */
    private static PackageInfo archive(String packageName, long versionCode, String signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.minSdkVersion = 21;
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(signer)});
        return info;
    }

    @Test
    public void verifyUpdateApkAcceptsOnlyANewerBuildOfThisPackageWithTheInstalledSigners() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> update = declared(context, "archive".getBytes(StandardCharsets.UTF_8));
        String path = (String) update.get("path");
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        // The installed package reports build 1, so archives that report build 1 are not newer.
        packageManager.installPackage(archive("com.mt.lecture", 1, "c0ffee"));

        packageManager.setPackageArchiveInfo(path, archive("com.mt.lecture", 2, "c0ffee"));
        // On acceptance the canonical file of the declared path is returned.
        assertEquals(new File(path).getCanonicalFile(), CompatApi.verifyUpdateApk(context, update));
        update.put("buildNumber", 3);
        assertRejected(context, update, IllegalArgumentException.class);
        update.put("buildNumber", 2);
        // The archive reports a signer different from the installed one.
        packageManager.setPackageArchiveInfo(path, archive("com.mt.lecture", 2, "bad0c0de"));
        assertRejected(context, update, IllegalArgumentException.class);
        // The archive reports build 1, the same as the installed build, and the declared number
        // matches it, so the rejection comes only from the update not being newer.
        packageManager.setPackageArchiveInfo(path, archive("com.mt.lecture", 1, "c0ffee"));
        update.put("buildNumber", 1);
        assertRejected(context, update, IllegalArgumentException.class);
        // The package name differs from this app's.
        packageManager.setPackageArchiveInfo(path, archive("com.other.app", 2, "c0ffee"));
        update.put("buildNumber", 2);
        assertRejected(context, update, IllegalArgumentException.class);
    }

    @Test
    public void verifyUpdateApkRejections() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No archive info is registered for this file, so it only passes the checks that come
        // before archive parsing.
        Map<String, Object> valid = declared(context, "not an archive".getBytes(StandardCharsets.UTF_8));
        String path = (String) valid.get("path");
        String sha = (String) valid.get("sha256");
        Map<String, Object> update = new HashMap<>();
        // An empty map lacks a path and gives IllegalStateException.
        assertRejected(context, update, IllegalStateException.class);
        // A file directly in the cache directory lies outside app_updates and gives
        // IllegalArgumentException.
        update.put("path", new File(context.getCacheDir(), "update.apk").getPath());
        assertRejected(context, update, IllegalArgumentException.class);
        // The ".." path resolves back to app_updates/update.apk, so the expected exception returns
        // to IllegalStateException, as it was for the empty map.
        update.put("path", new File(path).getParent() + "/../app_updates/update.apk");
        assertRejected(context, update, IllegalStateException.class);
        // A size one byte larger than the file is rejected.
        update.put("sizeBytes", new File(path).length() + 1);
        assertRejected(context, update, IllegalArgumentException.class);
        update.put("sizeBytes", new File(path).length());
        // Uppercase hex of the correct digest is rejected, so the comparison depends on case.
        update.put("sha256", sha.toUpperCase());
        assertRejected(context, update, IllegalArgumentException.class);
        // Every occurrence of the first hex character is swapped for a different one, which gives
        // a digest that does not match.
        update.put("sha256", sha.replace(sha.charAt(0), sha.charAt(0) == 'a' ? 'b' : 'a'));
        assertRejected(context, update, IllegalArgumentException.class);
        update.put("sha256", sha);
        // With path, size and hash all correct, the file still is not a readable archive, which
        // gives IllegalStateException.
        assertRejected(context, update, IllegalStateException.class);
    }
}
