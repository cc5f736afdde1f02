/*
 * Tests a metadata renderer driven by the P.a_2 host helpers. The renderer helper builds it
 * against a stub player and enables it with one format. Each test feeds formats, samples or an end
 * of stream, then calls z to render up to a position. Every listener callback is recorded in
 * heard, so each assertion checks which metadata reached the player, in what order and at what
 * time, plus format support, offset handling, looper delivery and the ended flag.
 */
package metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import I.E_2;
import I.G_2;
import I.q_2;
import P.D_2;
import P.x_2;
import android.os.Looper;
import android.os.Message;
import f2.f_2;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetadataRendererTest {
    /**
     * Crypto type 0 and subsample offset 0, in the argument order of the q_2 constructor.
     */
    private static final q_2 FORMAT = new q_2(f_2.MIME_TYPE, 0, 0);
    private final D_2 player = new D_2();
    /**
     * Holds each callback in arrival order: "14 " plus the values map for media metadata, and "28
     * " plus the presentation time and entry count for timed metadata.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void listen() {
        // The o_2 set queues each event and runs it only when b() flushes the queue, so heard
        // shows flushed events only.
        player.n.add(new D_2.Listener() {
            public void onMediaMetadataChanged(E_2 mediaMetadata) {
                heard.add("14 " + mediaMetadata.values);
            }

            public void onMetadata(G_2 metadata) {
                heard.add("28 " + metadata.b + " " + metadata.a.length);
            }
        });
    }

    /**
     * enable passes offsetUs as both start position and stream offset, then resets to offsetUs, so
     * a sample fed at stream time 0 lands exactly on the reset position and is not dropped.
     */
    private MetadataRenderer renderer(Looper looper, long offsetUs) {
        MetadataRenderer renderer = new MetadataRenderer(new x_2(player), looper);
        renderer.enable(new q_2[] {FORMAT}, offsetUs, offsetUs);
        return renderer;
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            joined.writeBytes(part);
        }
        return joined.toByteArray();
    }

    /**
     * Frames a record as a kind byte, a big-endian 16-bit body length and the body; text("a=b")
     * gives 0, 0, 3 and then the three bytes. Kind 0 is a text entry and kind 1 wraps further
     * records, as the expected output of the nested sample shows.
     */
    private static byte[] rec(int kind, byte[] body) {
        return ByteBuffer.allocate(3 + body.length).put((byte) kind).putShort((short) body.length).put(body).array();
    }

    private static byte[] text(String value) {
        return rec(0, value.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void decodesFlattensAndDeliversEachBatchAtItsTime() {
        MetadataRenderer renderer = renderer(null, 0);
        // The queued format carries subsample offset 7, which the last assertion expects the
        // renderer to take over once it reads the format.
        renderer.feedFormat(new q_2(f_2.MIME_TYPE, 0, 7));
        // Kind-1 records nest inside each other, and the expected values list artist=B and then
        // year=1 after title=A, so wrapped records are flattened depth-first in order.
        byte[] nested = rec(1, cat(text("artist=B"), rec(1, text("year=1"))));
        renderer.feedSample(100, cat(text("title=A"), nested));
        renderer.feedSample(200, text("title=A"));
        // Position 99 is before the first sample at 100, so nothing is delivered yet.
        renderer.z(99, 0);
        assertEquals(List.of(), heard);
        // Expects one merged media-metadata event for all three values and then two timed events:
        // 100 with 3 entries and 200 with 1. The second title=A changes nothing in the merged
        // values, so it brings no further "14" event.
        renderer.z(200, 0);
        assertEquals(List.of("14 {title=A, artist=B, year=1}", "28 100 3", "28 200 1"), heard);
        assertEquals(7, renderer.subsampleOffsetUs);
    }

    @Test
    public void supportFollowsFactoryAndCryptoType() {
        MetadataRenderer renderer = renderer(null, 0);
        // Return codes expected: 4 for the plain format, 2 once the crypto type is 1, 0 for
        // another MIME type.
        assertEquals(4, renderer.D(FORMAT));
        assertEquals(2, renderer.D(new q_2(f_2.MIME_TYPE, 1, 0)));
        assertEquals(0, renderer.D(new q_2("text/plain", 0, 0)));
    }

    @Test
    public void newOffsetKeepsPendingMetadataAtItsAbsoluteTime() {
        // The stream offset is 1,000,000, so the sample fed at 200,000 sits at renderer time
        // 1,200,000, after the z call at 1,100,000.
        MetadataRenderer renderer = renderer(null, 1_000_000);
        renderer.feedSample(200_000, text("title=A"));
        renderer.z(1_100_000, 0);
        renderer.replaceStream(new q_2[] {FORMAT}, 1_100_000, 1_500_000);
        assertEquals(List.of(), heard);
        renderer.z(1_200_000, 0);
        // The pending sample still fires at its absolute time 1,200,000, but its reported time is
        // relative to the new offset: 1,200,000 - 1,500,000 = -300,000.
        assertEquals(List.of("14 {title=A}", "28 -300000 1"), heard);
    }

    @Test
    public void withLooperBatchesGoThroughTheHandler() {
        MetadataRenderer renderer = renderer(Looper.getMainLooper(), 0);
        renderer.feedSample(0, text("title=A"));
        renderer.z(0, 0);
        // With a looper, z only posts the output, so nothing arrives until the main looper runs.
        assertEquals(List.of(), heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("14 {title=A}", "28 0 1"), heard);
        // A message with what 2 makes the renderer's handler throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> renderer.handleMessage(Message.obtain(null, 2)));
    }

    @Test
    public void outputEndsAfterInputEndsAndLastBatchIsOut() {
        MetadataRenderer renderer = renderer(null, 0);
        // An empty sample body delivers nothing: the final heard list holds only the batch at 500.
        renderer.feedSample(0, new byte[0]);
        renderer.feedSample(500, text("title=A"));
        renderer.feedEndOfStream();
        renderer.z(0, 0);
        // Two calls at position 0 still leave the batch at 500 pending, so the renderer reports
        // not ended until z reaches 500.
        renderer.z(0, 0);
        assertFalse(renderer.m());
        renderer.z(500, 0);
        assertTrue(renderer.m());
        // A reset reopens the output; samples before the reset position are dropped.
        renderer.resetPosition(1000);
        renderer.feedSample(999, text("title=B"));
        renderer.feedEndOfStream();
        assertFalse(renderer.m());
        renderer.z(2000, 0);
        renderer.z(2000, 0);
        assertTrue(renderer.m());
        // title=B was fed at 999, before the reset position 1000, so it never reaches the
        // listeners.
        assertEquals(List.of("14 {title=A}", "28 500 1"), heard);
    }
}
