/*
 * Runs one of eight coroutine bodies chosen by label: pruning removed providers from a preferences
 * snapshot, running a block to completion on the current event loop, sending a SendMessageToWX
 * request, copying a file into a directory, writing bytes to a file, writing bytes to a content
 * Uri, comparing two states, and building a share chooser Intent. Entry is through e, which calls
 * j to make a fresh instance with the same label and inputs plus the call's receiver, then runs l
 * on it. In l each body reads receiver and argument and calls throwOnFailure on the resumed value.
 * Any throwable, checked ones included, leaves l unchanged through rethrow.
 */
package app.share;

import M3.l;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import l0.C_2;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import t4.D_2;
import t4.S_2;
import t4.c0_2;
import t4.j0_2;
import t4.o_2;
import t4.t;
import t4.v_2;

import z.A;

public final class ShareWorker extends f4.h_2 implements m4.e_2 {

    /**
     * Selects the body in e, j and l. j copies it into every new instance except in its default
     * branch, which passes 7, so any label outside 0–6 becomes 7 after one pass through j.
     */
    public final int label;

    /**
     * Per-label input fixed at construction: the provider set (0), the block (1), the request (2),
     * the destination path (3), the bytes (4), the Uri (5), the target state (6) or the argument
     * map (default).
     */
    public final java.lang.Object argument;
    /**
     * For labels 0, 1 and 6, j sets this to the object passed into e. For the other labels it
     * comes from the two-object constructor, and j copies it from the current instance.
     */
    public java.lang.Object receiver;

    /**
     * j uses this form for labels 0 and 6 and sets receiver right after building the instance.
     */
    public ShareWorker(
        java.lang.Object object,
        d4.d completion,
        int i
    ) {
        super(2, completion);

        this.label = i;
        this.argument = object;
    }

    /**
     * j uses this form for labels 2 to 5 and the default, taking both inputs from the current
     * instance.
     */
    public ShareWorker(
        java.lang.Object object1,
        java.lang.Object object2,
        d4.d completion,
        int i
    ) {
        super(2, completion);

        this.label = i;
        this.receiver = object1;
        this.argument = object2;
    }

    /**
     * Fixes label to 1. block must be an f4.h_2, or the cast throws ClassCastException.
     */
    public ShareWorker(
        m4.e_2 block,
        d4.d completion
    ) {
        super(2, completion);

        this.label = 1;
        this.argument = (f4.h_2) block;
    }

    /**
     * A fresh instance is made through j for this label and run with Unit.INSTANCE; labels 2 and 5
     * return Unit.INSTANCE itself instead of what l returns.
     */
    @Override
    public final java.lang.Object e(
        java.lang.Object object1,
        java.lang.Object object2
    ) {
        // object1 is cast to the receiver type the label's body expects (C.b_2 for 0, A for 6, t
        // otherwise). For labels 2 to 5 and the default the cast is its only use, since j ignores
        // that object.
        switch (label) {
            case 0:
                return ((ShareWorker)
                    j((d4.d) object2, (C.b_2) object1)).
                    l(Unit.INSTANCE);

            case 1:
                return ((ShareWorker)
                    j((d4.d) object2, (t) object1)).
                    l(Unit.INSTANCE);

            case 2: {
                ShareWorker shareWorker = (ShareWorker)
                    j(
                        (d4.d) object2,
                        (t) object1
                    );
                Unit result = Unit.INSTANCE;
                shareWorker.l(result);

                return result;
            }

            case 3:
                return ((ShareWorker)
                    j((d4.d) object2, (t) object1)).
                    l(Unit.INSTANCE);

            case 4:
                return ((ShareWorker)
                    j((d4.d) object2, (t) object1)).
                    l(Unit.INSTANCE);

            case 5: {
                ShareWorker shareWorker = (ShareWorker)
                    j((d4.d) object2, (t) object1);
                Unit result = Unit.INSTANCE;
                shareWorker.l(result);

                return result;
            }

            case 6:
                return ((ShareWorker)
                    j(
                        (d4.d) object2,
                        (A) object1
                    )).
                    l(Unit.INSTANCE);

            default:
                return ((ShareWorker)
                    j((d4.d) object2, (t) object1)).
                    l(Unit.INSTANCE);
        }
    }

    /**
     * Works as a template copier: each e call gets its own instance, so the receiver set for one
     * call never leaks into another.
     */
    @Override
    public final d4.d j(
        d4.d completion,
        java.lang.Object object
    ) {
        switch (label) {
            case 0: {
                ShareWorker shareWorker = new ShareWorker(
                    (Set) argument,
                    completion,
                    0
                );
                // receiver is the preferences snapshot that l prunes for label 0.
                shareWorker.receiver = object;

                return shareWorker;
            }

            case 1: {
                ShareWorker shareWorker = new ShareWorker(
                    (m4.e_2) (f4.h_2) argument,
                    completion
                );
                shareWorker.receiver = object;

                return shareWorker;
            }

            // The object passed to j is not used here; both inputs come from this instance.
            case 2:
                return new ShareWorker(
                    (l) receiver,
                    (SendMessageToWX.Req) argument,
                    completion,
                    2
                );

            case 3:
                return new ShareWorker(
                    (File) receiver,
                    (String) argument,
                    completion,
                    3
                );

            case 4:
                return new ShareWorker(
                    (File) receiver,
                    (byte[]) argument,
                    completion,
                    4
                );

            case 5:
                return new ShareWorker(
                    (v3.b_2) receiver,
                    (Uri) argument,
                    completion,
                    5
                );

            case 6: {
                ShareWorker shareWorker = new ShareWorker(
                    (A) argument,
                    completion,
                    6
                );
                shareWorker.receiver = object;

                return shareWorker;
            }

            // Passes 7 explicitly rather than label, so the new instance keeps running the
            // share-intent body.
            default:
                return new ShareWorker(
                    (D3.d) receiver,
                    (Map) argument,
                    completion,
                    7
                );
        }
    }

    @Override
    public final java.lang.Object l(java.lang.Object object) {
        try {
            switch (label) {
                case 0: {
                    // Rethrows if the coroutine was resumed with a failure result.
                    ResultKt.throwOnFailure(object);
                    C.b_2 preferences = (C.b_2) receiver;
                    C.f_2 key = SharePlugin.providersKey;
                    Intrinsics.checkNotNullParameter(key, "key");
                    // The map held in field a is only read here; edits go to a copy made further
                    // down.
                    LinkedHashMap preferencesMap = preferences.a;
                    Set set = (Set) preferencesMap.get(key);

                    // With no stored provider list there is nothing to prune, so the same snapshot
                    // is returned.
                    if (set == null) {
                        return preferences;
                    }

                    java.lang.Iterable iterable = (java.lang.Iterable) set;
                    Set set1 = (Set) argument;
                    ArrayList list =
                        new ArrayList();

                    // Providers stored but no longer present in the given set
                    for (Object element : iterable) {
                        // Each stored entry must be a String or this cast throws. Example: stored
                        // {a, b, c} and given {a, c} leave list = [b].
                        if (!set1.contains((java.lang.String) element)) {
                            list.add(element);
                        }
                    }

                    // When every stored provider is still present, the original snapshot is
                    // returned and no copy is made.
                    if (list.isEmpty()) {
                        return preferences;
                    }

                    // All edits go to a copy made by toMutableMap and never to the incoming map.
                    Map map = Collections.unmodifiableMap(preferencesMap);
                    Intrinsics.checkNotNullExpressionValue(map, "unmodifiableMap(preferencesMap)");
                    Map prefs = MapsKt.toMutableMap(map);
                    AtomicBoolean atomicBoolean =
                        new AtomicBoolean(false);
                    key = SharePlugin.providersKey;
                    Collection collection;

                    // Computes the stored set minus list, keeping stored order. For stored {a, b,
                    // c} and list [b] this gives {a, c}.
                    if (list.isEmpty()) {
                        collection = CollectionsKt.toSet(iterable);
                    } else if (list instanceof Set) {
                        collection = new LinkedHashSet();

                        for (Object element : iterable) {
                            if (!((Set<?>) list).contains(element)) {
                                collection.add(element);
                            }
                        }
                    } else {
                        LinkedHashSet remaining = new LinkedHashSet((Collection) set);
                        remaining.removeAll(list);
                        collection = remaining;
                    }

                    Set remainingSet = (Set) collection;
                    Intrinsics.checkNotNullParameter(key, "key");

                    if (atomicBoolean.get()) {
                        throw new IllegalStateException(
                            "Do mutate preferences once returned to DataStore."
                        );
                    }

                    // The provider-list key is overwritten with an unmodifiable copy of the
                    // remaining names, so later changes to the working set cannot reach prefs.
                    if (remainingSet instanceof Set) {
                        Set value =
                            Collections.unmodifiableSet(
                                CollectionsKt.toSet((java.lang.Iterable) remainingSet)
                            );
                        Intrinsics.checkNotNullExpressionValue(
                            value,
                            "unmodifiableSet(value.toSet())"
                        );
                        prefs.put(key, value);
                    } else {
                        prefs.put(key, remainingSet);
                    }

                    // Each removed provider also loses its own entry, keyed "provider:" plus its
                    // name; for b that key is "provider:b".
                    for (java.lang.Object element : list) {
                        java.lang.String name = "provider:" + (java.lang.String) element;
                        Intrinsics.checkNotNullParameter(name, "name");
                        C.f_2 providerKey = new C.f_2(name);

                        if (atomicBoolean.get()) {
                            throw new IllegalStateException(
                                "Do mutate preferences once returned to DataStore."
                            );
                        }

                        prefs.remove(providerKey);
                    }

                    // The returned snapshot wraps a fresh mutable copy of prefs, so the map edited
                    // above is not shared with it.
                    Map updated = Collections.unmodifiableMap(prefs);
                    Intrinsics.checkNotNullExpressionValue(updated, "unmodifiableMap(preferencesMap)");
                    Map copy = MapsKt.toMutableMap(updated);

                    return new C.b_2(copy, true);
                }

                case 1: {
                    ResultKt.throwOnFailure(object);
                    // The caller's context must hold an element under key d4.e_2.a, or
                    // checkNotNull throws. That element serves as the event loop for both the new
                    // coroutine and the wait below.
                    d4.i_2 context = ((t) receiver).b();
                    d4.e_2 k = d4.
                        e_2.
                        a;
                    d4.g_2 element = context.k(k);
                    Intrinsics.checkNotNull(element);
                    d4.f_2 eventLoop = (d4.f_2) element;
                    java.lang.Object result = eventLoop;
                    // This object receives the block's outcome; the loop below polls its state
                    // until it is no longer an S_2.
                    t4.m_2 coroutine = new t4.m_2(true);
                    coroutine.M(null);
                    A1.i_2 block = new A1.i_2(
                        coroutine,
                        (m4.e_2) (f4.h_2) argument,
                        null
                    );
                    d4.i_2 coroutineScope = v_2.i(
                        d4.
                            j_2.
                            a,
                        eventLoop,
                        true
                    );
                    A4.e_2 dispatcher = D_2.a;

                    // D_2.a is added only when the built context is not D_2.a itself and has no
                    // element under key k.
                    if (coroutineScope != dispatcher && coroutineScope.k(k) == null) {
                        coroutineScope = coroutineScope.U(dispatcher);
                    }

                    t4.a_2 finalCoroutine = new j0_2(
                        coroutineScope,
                        true
                    );
                    // The block starts in UNDISPATCHED mode before the wait loop begins.
                    finalCoroutine.
                        g0(
                            t4.u.
                                UNDISPATCHED,
                            finalCoroutine,
                            block
                        );

                    // Once the state read through c0_2.a stops being an S_2, an o_2 state is
                    // thrown as its field a, and any other state is unwrapped by v_2.v and
                    // returned.
                    while (true) {
                        AtomicReferenceFieldUpdater stateUpdater = c0_2.a;

                        if (!(stateUpdater.get(coroutine) instanceof S_2)) {
                            java.lang.Object state = stateUpdater.get(coroutine);

                            if (state instanceof S_2) {
                                throw new IllegalStateException("This job has not completed yet");
                            }

                            if (state instanceof o_2) {
                                throw ((o_2) state).a;
                            }

                            result = v_2.v(state);

                            return result;
                        }

                        try {
                            // Lets the handler below compile; the event loop may be interrupted
                            if (false) {
                                throw (InterruptedException) null;
                            }

                            // While the state is still an S_2, v_2.s runs an AwaitTask on the
                            // event loop and its value is returned directly. An
                            // InterruptedException restarts the loop and repeats the state check.
                            result = v_2.s(
                                eventLoop,
                                new AwaitTask(
                                    coroutine,
                                    null,
                                    5
                                )
                            );
                        } catch (InterruptedException e) {
                            continue;
                        }

                        return result;
                    }
                }

                case 2: {
                    ResultKt.throwOnFailure(object);
                    l callback = (l) receiver;
                    SendMessageToWX.Req request =
                        (SendMessageToWX.Req) argument;
                    // A2.a_2.o may be null. The callback then gets null instead of sendReq's
                    // Boolean, so callers must handle true, false and null.
                    IWXAPI api = A2.a_2.o;
                    callback.a(api != null ? Boolean.valueOf(api.sendReq(request)) : null);

                    return Unit.INSTANCE;
                }

                case 3:
                    ResultKt.throwOnFailure(object);
                    // Copies the file in receiver into the directory named by argument, keeping
                    // its file name.
                    File tempFile = (File) receiver;
                    java.lang.String rootPath = tempFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(
                        rootPath,
                        "getAbsolutePath(...)"
                    );
                    java.lang.String destinationPath =
                        (java.lang.String) argument;
                    Intrinsics.checkNotNullParameter(
                        destinationPath,
                        "destinationDirPath"
                    );
                    File sourceDir = new File(rootPath);
                    File destinationDir = new File(
                        destinationPath
                    );

                    // mkdirs' result is not checked; if the directory still does not exist, copyTo
                    // fails below.
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs();
                    }

                    File sourceFile = new File(
                        destinationDir,
                        sourceDir.getName()
                    );
                    // overwrite is false, so an existing file of the same name makes copyTo throw
                    // FileAlreadyExistsException. 8192 is the buffer size.
                    FilesKt.copyTo(
                        sourceDir,
                        sourceFile,
                        false,
                        8192
                    );

                    // Example: source /tmp/x.png with destination /out returns /out/x.png.
                    return sourceFile;

                case 4: {
                    File file = (File) receiver;
                    ResultKt.throwOnFailure(object);
                    Source bufferedSource = null;
                    BufferedSink bufferedSink = null;
                    FileOutputStream outputStream = null;
                    Throwable failure = null;

                    // FileOutputStream truncates receiver's file, and the argument bytes are then
                    // pumped in through an Okio buffer.
                    try {
                        outputStream =
                            new FileOutputStream(file);
                        bufferedSink = Okio.buffer(
                            Okio.sink(outputStream)
                        );
                        bufferedSource = Okio.source(
                            new ByteArrayInputStream((byte[]) argument)
                        );

                        // Reads take up to 8192 bytes until -1 marks the end of the array. For
                        // 20000 bytes that is 8192, 8192 and 3616, then -1. Full segments are
                        // emitted as they fill, and flush writes the rest.
                        while (
                            bufferedSource.read(bufferedSink.getBuffer(), 8192L) != -1
                        ) {
                            bufferedSink.emitCompleteSegments();
                        }

                        bufferedSink.flush();
                    } catch (IOException exception) {
                        // The failure is kept and rethrown only after the streams are closed, so
                        // the file handle is released either way. If logging throws, that
                        // throwable replaces the IOException.
                        failure = exception;
                        try {
                            Log.w("Fluwx", "failed to create cache files");
                        } catch (Throwable th) {
                            failure = th;
                        }
                    } catch (Throwable th) {
                        failure = th;
                    }

                    // Each stream is closed only if it was created. Closing outputStream
                    // separately covers the case where opening the sink or source threw after the
                    // file was opened.
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }

                    if (bufferedSource != null) {
                        bufferedSource.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }

                    // The kept throwable is thrown as is, and the outer handler passes it on
                    // unchanged even if it is checked.
                    if (failure != null) {
                        throw failure;
                    }

                    return file;
                }

                case 5: {
                    // The context comes from field a of receiver, and the bytes to write come from
                    // field r.
                    v3.b_2 sharePlugin = (v3.b_2) receiver;
                    Context context = sharePlugin.a;
                    ResultKt.throwOnFailure(object);

                    try {
                        Uri uri = (Uri) argument;
                        byte[] bytes = sharePlugin.r;
                        Intrinsics.checkNotNullParameter(context, "context");
                        // openOutputStream may return null. In that case nothing is written, but
                        // v3.h_2.i and the success post still run.
                        OutputStream stream = context.
                            getContentResolver().
                            openOutputStream(uri);

                        if (stream != null) {
                            try {
                                // With null bytes the stream is opened and closed without a write.
                                if (bytes != null) {
                                    stream.write(bytes);
                                }
                            } catch (Throwable th) {
                                // On a write failure the stream is closed, with any close error
                                // added to the original as suppressed, and the original then
                                // propagates; an IOException reaches the catch below.
                                CloseableKt.closeFinally(stream, th);

                                throw th;
                            }

                            stream.close();
                        }

                        Uri newUri = v3.h_2.i(
                            context,
                            uri,
                            sharePlugin.s,
                            sharePlugin.t
                        );
                        // The result goes back on the main thread through a Handler: a C_2 built
                        // with 3 carries the Uri from v3.h_2.i.
                        android.os.Looper looper = Looper.getMainLooper();
                        new Handler(looper).
                            post(new C_2(3, sharePlugin, newUri));

                        return Unit.INSTANCE;
                    } catch (IOException exception) {
                        // Only an IOException is caught here, logged and posted to the main thread
                        // in a C_2 built with 4. Other throwables leave through rethrow.
                        Log.e("FilePickerDelegate", "Error while saving file", exception);
                        android.os.Looper looper = Looper.getMainLooper();
                        new Handler(looper).
                            post(new C_2(4, sharePlugin, exception));

                        return Unit.INSTANCE;
                    }
                }

                case 6: {
                    ResultKt.throwOnFailure(object);
                    A current = (A) receiver;
                    A targetState = (A) argument;
                    // Yields true only when receiver and argument are the same object and argument
                    // is neither a z.b_2 nor a z.g_2. For example, two equal but distinct objects
                    // give false.
                    boolean isCompletedAndDead =
                        (targetState instanceof z.b_2) ||
                            (targetState instanceof z.g_2);

                    return !isCompletedAndDead && current == targetState;
                }

                default: {
                    ResultKt.throwOnFailure(object);
                    // Builds a chooser Intent from the argument map, staging any listed files into
                    // the folder returned by type.f() first.
                    D3.d type = (D3.d) receiver;
                    Map arguments = (Map) argument;
                    Context context = (Context) type.b;
                    File sharedFilesDir = type.f();
                    // Clears the staging folder left by an earlier share, deleting its files and
                    // then the folder. This happens only when listFiles returned at least one
                    // entry; an empty folder is left in place.
                    File[] files = sharedFilesDir.listFiles();

                    if (sharedFilesDir.exists()) {
                        if (files != null) {
                            if (files.length != 0) {
                                for (File file : files) {
                                    file.delete();
                                }

                                sharedFilesDir.delete();
                            }
                        }
                    }

                    java.lang.String text = (java.lang.String)
                        arguments.get("text");
                    java.lang.String uri = (java.lang.String)
                        arguments.get("uri");
                    java.lang.String subject = (java.lang.String)
                        arguments.get("subject");
                    java.lang.String title = (java.lang.String)
                        arguments.get("title");
                    List pathList = (List) arguments.get("paths");
                    ArrayList paths = null;

                    if (pathList != null) {
                        paths = new ArrayList();

                        for (Object element : pathList) {
                            if (element instanceof java.lang.String) {
                                paths.add(element);
                            }
                        }
                    }

                    List mimeTypesList = (List) arguments.get("mimeTypes");
                    ArrayList mimeTypes = null;

                    if (mimeTypesList != null) {
                        mimeTypes = new ArrayList();

                        for (Object element : mimeTypesList) {
                            if (element instanceof java.lang.String) {
                                mimeTypes.add(element);
                            }
                        }
                    }

                    ArrayList uris = null;

                    if (paths != null) {
                        uris = new ArrayList(paths.size());

                        for (Object pathObj : paths) {
                            java.lang.String path = (java.lang.String) pathObj;
                            File file = new File(path);
                            boolean isInSharedFolder = false;

                            // If resolving canonical paths throws an IOException, isInSharedFolder
                            // stays false and the file is copied anyway.
                            try {
                                java.lang.String canonicalPath = file.getCanonicalPath();
                                Intrinsics.checkNotNull(canonicalPath);
                                java.lang.String sharedFolderPath = type.f().getCanonicalPath();
                                Intrinsics.checkNotNullExpressionValue(sharedFolderPath, "getCanonicalPath(...)");
                                isInSharedFolder = StringsKt.startsWith(
                                    canonicalPath,
                                    sharedFolderPath,
                                    false
                                );
                            } catch (IOException ignored) {
                            }

                            // A source already inside the staging folder is refused with an
                            // IOException, which ends the whole share.
                            if (isInSharedFolder) {
                                throw new IOException(
                                    "Shared file can not be located in '" + type.f().getCanonicalPath() + "'"
                                );
                            }

                            // Checked on every path because the cleanup above may have deleted the
                            // folder.
                            File sharedFolder = type.f();

                            if (!sharedFolder.exists()) {
                                sharedFolder.mkdirs();
                            }

                            File newFile = new File(
                                sharedFolder,
                                file.getName()
                            );
                            // Two paths with the same file name map to the same staged file; since
                            // overwrite is false, the second copyTo throws.
                            FilesKt.copyTo(file, newFile, false, 8192);
                            // Each staged copy becomes a Uri through q.b_2.d, using the activity
                            // when type.a is set and the context otherwise.
                            uris.add(
                                q.b_2.d(
                                    type.a != null ? (Activity) type.a : context,
                                    (java.lang.String) type.f.getValue(),
                                    newFile
                                )
                            );
                        }
                    }

                    Intent intent = new Intent();

                    // uris is null only when no paths key was given. The share is then plain text:
                    // uri takes precedence over text, and subject and title are added only when
                    // not blank.
                    if (uris == null) {
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra(
                            "android.intent.extra.TEXT",
                            uri != null ? uri : text
                        );

                        if (subject != null && !StringsKt.isBlank(subject)) {
                            intent.putExtra(
                                "android.intent.extra.SUBJECT",
                                subject
                            );
                        }

                        if (title != null && !StringsKt.isBlank(title)) {
                            intent.putExtra("android.intent.extra.TITLE", title);
                        }
                    } else {
                        // A paths list that is present but empty, or that held no Strings, fails
                        // here instead of falling back to text.
                        if (uris.isEmpty()) {
                            throw new IOException(
                                "Error sharing files: No files found"
                            );
                        }

                        if (uris.size() == 1) {
                            java.lang.String mimeType = mimeTypes != null &&
                            !mimeTypes.isEmpty()
                                ? (java.lang.String) CollectionsKt.first(mimeTypes)
                                : "*/*";
                            intent.setAction("android.intent.action.SEND");
                            intent.setType(mimeType);
                            intent.putExtra(
                                "android.intent.extra.STREAM",
                                (android.os.Parcelable) CollectionsKt.first(uris)
                            );
                        } else {
                            intent.setAction("android.intent.action.SEND_MULTIPLE");
                            java.lang.String mimeType;

                            if (mimeTypes != null && !mimeTypes.isEmpty()) {
                                // A single type is used as is, even though several files are
                                // shared.
                                if (mimeTypes.size() == 1) {
                                    mimeType = (java.lang.String) CollectionsKt.first(mimeTypes);
                                } else {
                                    mimeType = (java.lang.String) CollectionsKt.first(mimeTypes);
                                    int lastIndex = CollectionsKt.getLastIndex(mimeTypes);

                                    // Narrow to "base/*" when all types share a base, else "*/*"
                                    for (int k = 1;; k++) {
                                        if (!Intrinsics.areEqual(mimeType, mimeTypes.get(k))) {
                                            if (
                                                !D3.d.
                                                    e(mimeType).
                                                    equals(
                                                        D3.d.
                                                            e((java.lang.String) mimeTypes.get(k))
                                                    )
                                            ) {
                                                mimeType = "*/*";

                                                break;
                                            }

                                            mimeType = D3.d.
                                                e((java.lang.String) mimeTypes.get(k)) +
                                                "/*";
                                        }

                                        if (k == lastIndex) {
                                            break;
                                        }
                                    }
                                }
                            } else {
                                mimeType = "*/*";
                            }

                            intent.setType(mimeType);
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                        }

                        // For file shares, text, subject and title are added as extras only when
                        // non-blank.
                        if (text != null && !StringsKt.isBlank(text)) {
                            intent.putExtra("android.intent.extra.TEXT", text);
                        }

                        if (subject != null && !StringsKt.isBlank(subject)) {
                            intent.putExtra("android.intent.extra.SUBJECT", subject);
                        }

                        if (title != null && !StringsKt.isBlank(title)) {
                            intent.putExtra("android.intent.extra.TITLE", title);
                        }

                        // Receivers may read the shared content URIs.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // FLAG_UPDATE_CURRENT is combined with the flags taken from type.g; the chooser reports the picked target through
                    // SharePlusPendingIntent.
                    Intent chooser = Intent.createChooser(
                        intent,
                        title,
                        PendingIntent.getBroadcast(
                            context,
                            0,
                            new Intent(
                                context,
                                SharePlusPendingIntent.class
                            ),
                            PendingIntent.FLAG_UPDATE_CURRENT | ((Number) type.g.getValue()).intValue()
                        ).getIntentSender()
                    );

                    // Every activity that resolves the chooser Intent gets grant mode 3, read plus
                    // write (1 | 2), on each staged Uri, granted through the activity when there
                    // is one and the context otherwise.
                    if (uris != null) {
                        Context grantContext = type.a != null
                            ? (Activity) type.a
                            : context;

                        java.lang.Iterable<ResolveInfo> resolveInfos =
                            grantContext.
                                getPackageManager().
                                queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
                        Intrinsics.checkNotNullExpressionValue(
                            resolveInfos,
                            "queryIntentActivities(...)"
                        );

                        for (ResolveInfo resolveInfo : resolveInfos) {
                            java.lang.String packageName =
                                resolveInfo.activityInfo.packageName;

                            for (Object uriObj : uris) {
                                Uri fileUri = (Uri) uriObj;
                                Context grantTargetContext = type.a != null
                                    ? (Activity) type.a
                                    : context;
                                grantTargetContext.
                                    grantUriPermission(
                                        packageName,
                                        fileUri,
                                        3
                                    );
                            }
                        }
                    }

                    // The chooser is returned without being started; starting it is left to the
                    // caller.
                    Intrinsics.checkNotNull(chooser);

                    return chooser;
                }
            }
        } catch (Throwable throwable) {
            // Every body's throwable, checked or not, passes through here unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
