// Stand-in for file_picker's save-file delegate: context (a), bytes to save (r), file name (s), folder reported (t) and the pending result (l) that l0.C_2 completes.
package v3;

import android.content.Context;

import N3.o_2;

public final class b_2 {
    public final Context a;
    public final byte[] r;
    public final String s;
    public final String t;
    public o_2 l;

    public b_2(Context context, byte[] bytes, String fileName, String folder, o_2 pendingResult) {
        a = context;
        r = bytes;
        s = fileName;
        t = folder;
        l = pendingResult;
    }
}
