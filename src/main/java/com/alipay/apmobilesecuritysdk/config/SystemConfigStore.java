package com.alipay.apmobilesecuritysdk.config;

import android.content.Context;
import android.os.Environment;
import android.support.v4.media.session.Props;

import common.Storage;
import common.Strings;

import core.Crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class SystemConfigStore {
    /**
     * Returns the decrypted value stored under key in preferences file prefsName. It returns
     * null when the context or either name is missing, when the entry is absent or empty, or when
     * decryption throws.
     */
    public static String readPrefs(Context context, String prefsName, String key) {
        if (context == null || Strings.isEmpty(prefsName) || Strings.isEmpty(key)) {
            return null;
        }
        try {
            String stored = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
            if (Strings.isEmpty(stored)) {
                return null;
            }
            return Crypto.decrypt(Crypto.getKey(), stored);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Looks the key up in the JSON text that Props.read(name) returns. The class lock keeps this
     * from interleaving with writeProperty. A missing key, an empty value or unparsable JSON all
     * give null.
     */
    public static String readProperty(String name, String key) {
        synchronized (SystemConfigStore.class) {
            if (!Strings.isEmpty(name) && !Strings.isEmpty(key)) {
                try {
                    String current = Props.read(name);
                    if (Strings.isEmpty(current)) {
                        return null;
                    }
                    String stored = new JSONObject(current).getString(key);
                    if (Strings.isEmpty(stored)) {
                        return null;
                    }
                    return Crypto.decrypt(Crypto.getKey(), stored);
                } catch (Throwable th) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Any failure while encrypting or saving is swallowed, so the caller cannot tell whether the
     * value was stored.
     */
    public static void writePrefs(Context context, String prefsName, String key, String value) {
        if (!Strings.isEmpty(prefsName) && !Strings.isEmpty(key) && context != null) {
            try {
                String encrypted = Crypto.encrypt(Crypto.getKey(), value);
                HashMap values = new HashMap();
                values.put(key, encrypted);
                Strings.putAll(context, prefsName, values);
            } catch (Throwable th) {
            }
        }
    }

    // Builds the updated JSON, then stores it in the system property and in the copy on external storage.
    public static void writeProperty(String name, String key, String value) {
        synchronized (SystemConfigStore.class) {
            if (Strings.isEmpty(name) || Strings.isEmpty(key)) {
                return;
            }
            try {
                String current = Props.read(name);
                JSONObject object = new JSONObject();
                // Stored text that is not valid JSON is replaced with an empty object instead of
                // aborting.
                if (Strings.isNotEmpty(current)) {
                    try {
                        object = new JSONObject(current);
                    } catch (Exception e) {
                        object = new JSONObject();
                    }
                }
                object.put(key, Crypto.encrypt(Crypto.getKey(), value));
                String updated = object.toString();
                try {
                    System.setProperty(name, updated);
                } catch (Throwable th) {
                }
                if (Storage.isExternalWritable()) {
                    // The path is ".SystemConfig" plus the separator and name, under the external
                    // storage root.
                    String path = ".SystemConfig" + File.separator + name;
                    try {
                        if (Storage.isExternalWritable()) {
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            file.getParentFile().mkdirs();
                            // A directory with that name is left in place: writing to it fails.
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(updated.getBytes("UTF-8"));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Throwable th) {
            }
        }
    }
}
