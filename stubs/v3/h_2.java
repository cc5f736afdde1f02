// Stand-in for file_picker's FileUtils: the Uri reported for a saved file.
package v3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public final class h_2 {
    private h_2() {
    }

    /** A file Uri as it is; else the document's display name (fileName when it has none) in folder. */
    public static Uri i(Context context, Uri uri, String fileName, String folder) {
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        String name = fileName;
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        return Uri.fromFile(new File(folder, name));
    }
}
