// Stand-in for the Alipay security SDK's external storage check.
package common;

import android.os.Environment;

public final class Storage {
    private Storage() {
    }

    public static boolean isExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
