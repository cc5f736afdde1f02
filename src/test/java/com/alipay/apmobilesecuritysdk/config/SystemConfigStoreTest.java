/*
 * Robolectric tests for SystemConfigStore. Preference values are stored encrypted and read back,
 * and reads with missing arguments or foreign text give null. Property reads take a JSON object of
 * encrypted values from a system property first, and from a file of the same name under external
 * storage's .SystemConfig folder when the property is absent. Writes update both places, even when
 * the property holds invalid JSON.
 */
package com.alipay.apmobilesecuritysdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import core.Crypto;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Removes the property after each test so one test's value cannot feed the next.
     */
    @After
    public void clear() {
        System.clearProperty("cfg.test");
    }

    @Test
    public void prefsRoundTripStoresOnlyCipherText() {
        SystemConfigStore.writePrefs(context, "sec", "token", "s3cret");
        assertEquals("s3cret", SystemConfigStore.readPrefs(context, "sec", "token"));
        // The raw stored string must not contain the plain value, so only the encrypted text is
        // persisted.
        assertFalse(context.getSharedPreferences("sec", 0).getString("token", "").contains("s3cret"));
    }

    @Test
    public void readPrefsRefusesMissingPartsAndForeignText() {
        SystemConfigStore.writePrefs(context, "sec", "token", "s3cret");
        // A null context, an empty file name, a null key and an absent key each give null instead
        // of an exception.
        assertNull(SystemConfigStore.readPrefs(null, "sec", "token"));
        assertNull(SystemConfigStore.readPrefs(context, "", "token"));
        assertNull(SystemConfigStore.readPrefs(context, "sec", null));
        assertNull(SystemConfigStore.readPrefs(context, "sec", "absent"));
        // A Base64 string not produced by writePrefs is planted directly, and reading it must give
        // null rather than throw.
        context.getSharedPreferences("sec", 0).edit().putString("token", "bm90IHNlYWxlZCB0ZXh0IGF0IGFsbA==").commit();
        assertNull(SystemConfigStore.readPrefs(context, "sec", "token"));
    }

    @Test
    public void readPropertyDecryptsFromPropertyThenFile() throws Exception {
        // The value is encrypted with Crypto's key, as the store expects, so the read has to
        // decrypt it.
        String json = new JSONObject().put("k", Crypto.encrypt(Crypto.getKey(), "v1")).toString();
        System.setProperty("cfg.test", json);
        assertEquals("v1", SystemConfigStore.readProperty("cfg.test", "k"));
        assertNull(SystemConfigStore.readProperty("cfg.test", "other"));
        // With the property cleared, the same JSON in the file still yields the value, so the file
        // is the fallback source.
        System.clearProperty("cfg.test");
        File file = configFile();
        Files.write(file.toPath(), json.getBytes());
        assertEquals("v1", SystemConfigStore.readProperty("cfg.test", "k"));
    }

    @Test
    public void writePropertyStoresInPropertyAndFile() throws Exception {
        // External storage is marked mounted so the write can reach the config file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The property holds invalid JSON and the file an empty object, yet both later writes must
        // be kept.
        System.setProperty("cfg.test", "not json");
        File file = configFile();
        Files.write(file.toPath(), "{}".getBytes());
        SystemConfigStore.writeProperty("cfg.test", "k", "v2");
        SystemConfigStore.writeProperty("cfg.test", "k2", "v3");
        assertEquals("v2", SystemConfigStore.readProperty("cfg.test", "k"));
        System.clearProperty("cfg.test");
        assertEquals("v3", SystemConfigStore.readProperty("cfg.test", "k2"));
        // k2 comes from the file once the property is cleared, yet the file text does not contain
        // the plain value.
        assertFalse(Files.readString(file.toPath()).contains("v3"));
    }

    private static File configFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".SystemConfig");
        dir.mkdirs();
        return new File(dir, "cfg.test");
    }
}
