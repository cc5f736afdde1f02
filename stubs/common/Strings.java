// Stand-in for the Alipay security SDK's string and preferences helpers.
package common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class Strings {
    private Strings() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static void putAll(Context context, String prefs, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefs, 0).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
