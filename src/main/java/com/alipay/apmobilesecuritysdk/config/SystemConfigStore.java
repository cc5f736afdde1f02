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
     * Returns the decrypted value stored under key str2 in preferences file str. It returns null
     * when the context or either name is missing, when the entry is absent or empty, or when
     * decryption throws.
     */
    public static String readPrefs(Context context, String str, String str2) {
        if (context == null || Strings.isEmpty(str) || Strings.isEmpty(str2)) {
            return null;
        }
        try {
            String string = context.getSharedPreferences(str, Context.MODE_PRIVATE).getString(str2, "");
            if (Strings.isEmpty(string)) {
                return null;
            }
            return Crypto.decrypt(Crypto.getKey(), string);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Looks the key up in the JSON text that Props.read(str) returns. The class lock keeps this
     * from interleaving with writeProperty. A missing key, an empty value or unparsable JSON all
     * give null.
     */
    public static String readProperty(String str, String str2) {
        synchronized (SystemConfigStore.class) {
            if (!Strings.isEmpty(str) && !Strings.isEmpty(str2)) {
                try {
                    String read = Props.read(str);
                    if (Strings.isEmpty(read)) {
                        return null;
                    }
                    String string2 = new JSONObject(read).getString(str2);
                    if (Strings.isEmpty(string2)) {
                        return null;
                    }
                    return Crypto.decrypt(Crypto.getKey(), string2);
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
    public static void writePrefs(Context context, String str, String str2, String str3) {
        if (!Strings.isEmpty(str) && !Strings.isEmpty(str2) && context != null) {
            try {
                String encrypt = Crypto.encrypt(Crypto.getKey(), str3);
                HashMap hashMap = new HashMap();
                hashMap.put(str2, encrypt);
                Strings.putAll(context, str, hashMap);
            } catch (Throwable th) {
            }
        }
    }

    // Builds the updated JSON, then stores it in the system property and in the copy on external storage.
    public static void writeProperty(String str, String str2, String str3) {
        synchronized (SystemConfigStore.class) {
            if (Strings.isEmpty(str) || Strings.isEmpty(str2)) {
                return;
            }
            try {
                String read = Props.read(str);
                JSONObject jSONObject = new JSONObject();
                // Stored text that is not valid JSON is replaced with an empty object instead of
                // aborting.
                if (Strings.isNotEmpty(read)) {
                    try {
                        jSONObject = new JSONObject(read);
                    } catch (Exception e) {
                        jSONObject = new JSONObject();
                    }
                }
                jSONObject.put(str2, Crypto.encrypt(Crypto.getKey(), str3));
                String json = jSONObject.toString();
                try {
                    System.setProperty(str, json);
                } catch (Throwable th) {
                }
                if (Storage.isExternalWritable()) {
                    // The path is ".SystemConfig" plus the separator and str, under the external
                    // storage root.
                    String path = ".SystemConfig" + File.separator + str;
                    try {
                        if (Storage.isExternalWritable()) {
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            file.getParentFile().mkdirs();
                            // A directory with that name is left in place: writing to it fails.
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(json.getBytes("UTF-8"));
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
