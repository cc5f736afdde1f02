/*
 * Robolectric tests for ShareWorker, SharePlugin and ResumableContinuation. Each ShareWorker test
 * builds a worker with a different trailing number and checks what e returns or throws. The jobs
 * cover pruning stored provider entries, wrapping another job, sending a message request, copying
 * files, writing bytes, saving to a content Uri, comparing states and building share chooser
 * intents. Files are written under the app's files and cache directories, and main-looper work is
 * idled by hand.
 */
package app.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.*;

import kotlin.io.NoSuchFileException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passes the same first argument and a null second one to every worker, returning the raw
     * result so each test casts it to the type it expects.
     */
    private Object run(ShareWorker worker) {
        return worker.e(t4.v_2.b(A4.d.c), null);
    }

    /**
     * Writes the text into the files directory, replacing any earlier file of that name, and
     * returns the file.
     */
    private File file(String name, String text) throws IOException {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void prunesStaleProviders() {
        // Insertion order is kept; the providers set lists a, b and c, and each also has its own
        // provider:name key holding 1.
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put(SharePlugin.providersKey, new LinkedHashSet<>(List.of("a", "b", "c")));
        for (String name : List.of("a", "b", "c")) {
            map.put(new C.f_2("provider:" + name), 1);
        }
        C.b_2 stored = new C.b_2(map, true);
        // Only b is wanted, so the result holds just the providers key with b and the provider:b
        // key.
        C.b_2 pruned = (C.b_2) new ShareWorker(Set.of("b"), null, 0).e(stored, null);
        assertEquals(Set.of("b"), pruned.a.get(SharePlugin.providersKey));
        assertEquals(Set.of(SharePlugin.providersKey, new C.f_2("provider:b")), pruned.a.keySet());
        // The input map still lists all three providers, so pruning builds a separate result.
        assertEquals(Set.of("a", "b", "c"), stored.a.get(SharePlugin.providersKey));

        // When every listed provider is still wanted, or the map is empty, the very same object
        // comes back.
        assertSame(stored, new ShareWorker(Set.of("a", "b", "c"), null, 0).e(stored, null));
        C.b_2 empty = new C.b_2(new LinkedHashMap<>(), true);
        assertSame(empty, new ShareWorker(Set.of("b"), null, 0).e(empty, null));
    }

    @Test
    public void runsBlockOnEventLoopAndThrowsItsFailure() throws IOException {
        File source = file("notes.txt", "n");
        String folder = new File(app.getFilesDir(), "loop").getPath();
        // The outer worker wraps a copy job with trailing number 3, and the copied file it returns
        // holds the source text.
        File copy = (File) run(new ShareWorker(new ShareWorker(source, folder, null, 3), null));
        assertEquals("n", Files.readString(copy.toPath()));

        File missing = new File(app.getFilesDir(), "missing.txt");
        // A failure inside the wrapped job reaches the caller with its own exception type, here
        // for a missing source file.
        assertThrows(NoSuchFileException.class,
            () -> run(new ShareWorker(new ShareWorker(missing, folder, null, 3), null)));
    }

    @Test
    public void sendsWeChatRequestOrNullWithoutApi() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXTextObject text = new WXTextObject();
        text.text = "hi";
        req.message = new WXMediaMessage(text);
        req.message.description = "hi";
        req.transaction = "t1";
        M3.l reply = new M3.l();
        // With A2.a_2.o null the reply is still answered, with a null value, and the run returns
        // Unit.
        A2.a_2.o = null;
        assertSame(kotlin.Unit.INSTANCE, run(new ShareWorker(reply, req, null, 2)));
        assertTrue(reply.isAnswered());
        assertNull(reply.value);

        // Once A2.a_2.o holds an API object the reply gets TRUE; finally resets the static field
        // so later tests see null again.
        A2.a_2.o = WXAPIFactory.createWXAPI(app, "wx0123456789", false);
        try {
            reply = new M3.l();
            run(new ShareWorker(reply, req, null, 2));
            assertEquals(Boolean.TRUE, reply.value);
        } finally {
            A2.a_2.o = null;
        }
    }

    @Test
    public void copiesFileIntoCreatedFolder() throws IOException {
        // Folder a/b does not exist yet, so the copy must create it before writing x.txt inside.
        File folder = new File(app.getFilesDir(), "a/b");
        File copy = (File) run(new ShareWorker(file("x.txt", "x"), folder.getPath(), null, 3));
        assertEquals(new File(folder, "x.txt"), copy);
        assertEquals("x", Files.readString(copy.toPath()));
    }

    @Test
    public void writesBytesOrThrowsOnIoFailure() throws IOException {
        byte[] bytes = new byte[20000];
        new Random(1).nextBytes(bytes);
        File target = new File(app.getFilesDir(), "bytes.bin");
        // Success returns the very target File, which then holds exactly the 20000 seeded bytes.
        assertSame(target, run(new ShareWorker(target, bytes, null, 4)));
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));

        // Folder none is missing, so opening fails with FileNotFoundException and no file is left
        // behind.
        File unreachable = new File(app.getFilesDir(), "none/bytes.bin");
        assertThrows(FileNotFoundException.class, () -> run(new ShareWorker(unreachable, bytes, null, 4)));
        assertFalse(unreachable.exists());
    }

    @Test
    public void savesToUriAndPostsReportedUriOrError() {
        Uri uri = Uri.parse("content://com.example.docs/document/7");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The shadow resolver hands out this stream when the Uri is opened for writing, letting
        // the test read what was saved.
        shadowOf(app.getContentResolver()).registerOutputStream(uri, out);
        M3.l reply = new M3.l();
        run(new ShareWorker(new v3.b_2(app, "abc".getBytes(), "a.txt", "/sdcard/Download", reply), uri, null, 5));
        // The answer is posted to the main looper, so the reply stays unanswered until the looper
        // is idled.
        assertFalse(reply.isAnswered());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abc", out.toString());
        // The reported value is a file Uri built from the folder and file name passed in.
        assertEquals("file:///sdcard/Download/a.txt", reply.value);

        // A stream that throws on every write makes the save fail, and the exception's message
        // reaches the reply.
        shadowOf(app.getContentResolver()).registerOutputStream(uri, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
        reply = new M3.l();
        run(new ShareWorker(new v3.b_2(app, "abc".getBytes(), "a.txt", "/sdcard", reply), uri, null, 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("disk full", reply.errorMessage);
    }

    @Test
    public void comparesStates() {
        // The same z.A instance compares true and a different one false, while a z.g_2 gives false
        // even against itself.
        z.A state = new z.A() { };
        assertEquals(true, new ShareWorker(state, null, 6).e(state, null));
        assertEquals(false, new ShareWorker(state, null, 6).e(new z.A() { }, null));
        z.g_2 closed = new z.g_2();
        assertEquals(false, new ShareWorker(closed, null, 6).e(closed, null));
    }

    /**
     * Runs job 7 with the arguments, checks the result is a chooser and returns the intent it
     * wraps.
     */
    private Intent share(Map<String, Object> args) {
        Intent chooser = (Intent) run(new ShareWorker(new D3.d(app, null), args, null, 7));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void buildsTextAndFileShares() throws IOException {
        Intent text = share(Map.of("text", "hello", "subject", "S"));
        assertEquals("text/plain", text.getType());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("S", text.getStringExtra(Intent.EXTRA_SUBJECT));

        String png = file("a.png", "p").getPath();
        Intent one = share(Map.of("paths", List.of(png), "mimeTypes", List.of("image/png")));
        assertEquals("image/png", one.getType());
        // Bit 1 is FLAG_GRANT_READ_URI_PERMISSION, so masking it shows the read grant is set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, one.getFlags() & 1);
        Uri uri = one.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is copied into share_plus under the cache directory and shared through a
        // content Uri ending in its name.
        assertEquals("content://com.mt.lecture.flutter.share_provider/a.png", uri.toString());
        assertTrue(new File(app.getCacheDir(), "share_plus/a.png").exists());

        List<String> two = List.of(png, file("b.jpg", "j").getPath());
        Intent images = share(Map.of("paths", two, "mimeTypes", List.of("image/png", "image/jpeg")));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        assertEquals("image/*", images.getType());
        assertEquals(2, images.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("*/*", share(Map.of("paths", two, "mimeTypes", List.of("image/png", "text/plain"))).getType());
    }

    @Test
    public void refusesSharedFolderPathsAndPathsWithoutFiles() {
        // A path already inside share_plus is refused with an IOException naming the shared
        // folder.
        String inside = new File(app.getCacheDir(), "share_plus/c.png").getPath();
        IOException refused = assertThrows(IOException.class, () -> share(Map.of("paths", List.of(inside))));
        assertTrue(refused.getMessage().startsWith("Shared file can not be located in"));
        // Entries that are not strings yield no files, giving the No files found error.
        IOException none = assertThrows(IOException.class, () -> share(Map.of("paths", List.of(1, 2))));
        assertEquals("Error sharing files: No files found", none.getMessage());
    }

    @Test
    public void pluginKeepsOneStoreAndResumedContinuationGivesResult() {
        // dataStore is static, so building a SharePlugin keeps its context but leaves the store in
        // place.
        B.c_2 store = SharePlugin.dataStore;
        assertSame(app, new SharePlugin(app).context);
        assertSame(store, SharePlugin.dataStore);
        assertEquals(new C.f_2("list::Providers"), SharePlugin.providersKey);

        // A plain value passed to l is returned with flags still 0, while a failure result makes l
        // throw that same exception object.
        ResumableContinuation continuation = new ResumableContinuation(new PlaybackOffloadInfo(), null);
        assertEquals("done", continuation.l("done"));
        assertEquals(0, continuation.flags);
        IllegalStateException failure = new IllegalStateException("x");
        assertSame(failure, assertThrows(IllegalStateException.class, () -> continuation.l(kotlin.ResultKt.createFailure(failure))));
    }
}
