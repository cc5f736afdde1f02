// Stand-in for androidx's FileProvider: content URIs for the files under the cache folder that the provider's "paths" meta-data names.
package q;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class b_2 extends ContentProvider {
    /**
     * Unlike androidx's FileProvider, the path holds only the file's part under the root, with no
     * root-name segment.
     */
    public static Uri d(Context context, String authority, File file) {
        File root = root(context, authority);
        String relative = relativePath(root, file);
        if (relative == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority).encodedPath(Uri.encode(relative, "/")).build();
    }

    private static File root(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        // A plain "paths" string names a cache subfolder, where FileProvider parses an XML paths
        // resource.
        if (info == null || info.metaData == null || info.metaData.getString("paths") == null) {
            throw new IllegalArgumentException("Unknown file provider authority " + authority);
        }
        return new File(context.getCacheDir(), info.metaData.getString("paths"));
    }

    private static String relativePath(File root, File file) {
        try {
            String rootPath = root.getCanonicalPath() + File.separator;
            String path = file.getCanonicalPath();
            return path.startsWith(rootPath) ? path.substring(rootPath.length()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        File root = root(getContext(), uri.getAuthority());
        File file = new File(root, uri.getPath());
        if (relativePath(root, file) == null) {
            throw new FileNotFoundException("Outside the served folder: " + uri);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = fileFor(uri);
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Only .apk gets a specific type, where FileProvider looks up each extension.
        return uri.getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // FileProvider deletes the file here instead of throwing.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
