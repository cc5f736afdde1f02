/*
 * Renderer that turns metadata samples into timed batches for the player. z reads one sample at a
 * time into the shared buffer, decodes it with the decoder chosen in w, and flattens nested
 * metadata through decodeMetadata. It then holds the result in pendingMetadata until the playback
 * position reaches its time. Due batches go to dispatchMetadata, either posted through
 * outputHandler as message 1 or called directly when no looper was given. streamOffsetUs converts
 * stream times to presentation times, so w must set it and the decoder before z runs.
 */
package metadata;

import A2.j_2;

import C3.t;

import I.E_2;
import I.F_2;
import I.G_2;
import I.q_2;

import L.J_2;
import L.o_2;

import P.D_2;
import P.x_2;

import Z.a_2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import f0.C_2;

import f2.f_2;

import java.util.ArrayList;

public final class MetadataRenderer extends P.a_2 implements Handler.Callback {
    /**
     * Copied from field s of each new format and stamped on every buffer before it is decoded.
     */
    public long subsampleOffsetUs;
    public final w0.a_2 buffer;
    public f_2 decoder;
    public final a_2 decoderFactory;
    public boolean inputStreamEnded;
    /**
     * At most one decoded batch waits here; while it is set, z reads no further input.
     */
    public G_2 pendingMetadata;
    public final Handler outputHandler;
    public final x_2 output;
    public boolean outputStreamEnded;
    public long streamOffsetUs;

    public MetadataRenderer(x_2 output, Looper looper) {
        super(5);
        this.output = output;
        // With a null looper there is no handler, and z dispatches on its own thread.
        this.outputHandler = looper == null ? null : new Handler(looper, (Handler.Callback) this);
        this.decoderFactory = a_2.a;
        this.buffer = new w0.a_2(1);
        // Marks the offset as unset. getPresentationTimeUs rejects this value until w stores a
        // real offset, and p restores it.
        this.streamOffsetUs = -9223372036854775807L;
    }

    @Override
    public final int D(q_2 format) {
        if (this.decoderFactory.b(format)) {
            // Decodable formats report 4 when O is zero and 2 otherwise; formats the factory
            // cannot decode report 0.
            int i = format.O == 0 ? 4 : 2;
            return f(i, 0, 0, 0);
        }
        return f(0, 0, 0, 0);
    }

    // Collects the entries of the metadata, decoding nested metadata where the factory supports it.
    public final void decodeMetadata(G_2 metadata, ArrayList arrayList) {
        int i = 0;
        while (true) {
            F_2[] entries = metadata.a;
            if (i >= entries.length) {
                return;
            }
            q_2 format = entries[i].a();
            // An entry whose wrapped format the factory can decode is re-decoded from its bytes in
            // the cleared shared buffer, and its own entries are added in its place, depth-first.
            // Other entries are kept as they are, and a nested decode returning null adds nothing.
            if (format != null && this.decoderFactory.b(format)) {
                f_2 nestedDecoder = this.decoderFactory.a(format);
                byte[] data = entries[i].c();
                data.getClass();
                w0.a_2 inputBuffer = this.buffer;
                inputBuffer.f();
                inputBuffer.j(data.length);
                inputBuffer.g.put(data);
                inputBuffer.k();
                G_2 nestedMetadata = nestedDecoder.o(this.buffer);
                if (nestedMetadata != null) {
                    decodeMetadata(nestedMetadata, arrayList);
                }
            } else {
                arrayList.add(entries[i]);
            }
            i++;
        }
    }

    public final long getPresentationTimeUs(long timeUs) {
        // Both times must be set. For example, timeUs 1,500,000 with an offset of 1,000,000 gives
        // 500,000.
        j_2.y(timeUs != -9223372036854775807L);
        j_2.y(this.streamOffsetUs != -9223372036854775807L);
        return timeUs - this.streamOffsetUs;
    }

    public final void dispatchMetadata(G_2 metadata) {
        x_2 listener = this.output;
        D_2 player = listener.a;
        E_2 currentMetadata = player.f0_3;
        o_2 listeners = player.n;
        // Each entry writes into a builder started from the player's current metadata, and the
        // built result replaces it.
        I.D_2 builder = currentMetadata.a();
        int i = 0;
        while (true) {
            F_2[] entries = metadata.a;
            if (i >= entries.length) {
                break;
            }
            entries[i].b(builder);
            i++;
        }
        player.f0_3 = new E_2(builder);
        E_2 updatedMetadata = player.g();
        // Event 14 fires only when the combined metadata from player.g() changes, while event 28
        // carries the raw batch every time; listeners.b() is called after both.
        if (!updatedMetadata.equals(player.R)) {
            player.R = updatedMetadata;
            listeners.c(14, new t(9, listener));
        }
        listeners.c(28, new t(10, metadata));
        listeners.b();
    }

    @Override
    public final boolean handleMessage(Message message) {
        // z posts only what 1, with the batch as obj.
        if (message.what != 1) {
            throw new IllegalStateException();
        }
        dispatchMetadata((G_2) message.obj);
        return true;
    }

    @Override
    public final String k() {
        return "MetadataRenderer";
    }

    @Override
    public final boolean m() {
        return this.outputStreamEnded;
    }

    @Override
    public final boolean o() {
        return true;
    }

    @Override
    public final void p() {
        // Disabling drops the pending batch and the decoder and unsets the offset, so w must run
        // again before z.
        this.pendingMetadata = null;
        this.decoder = null;
        this.streamOffsetUs = -9223372036854775807L;
    }

    @Override
    public final void r(long positionUs, boolean joining, boolean streamReset) {
        // After a reset, the pending batch is discarded and both end flags clear, so reading
        // resumes from the new position.
        this.pendingMetadata = null;
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
    }

    @Override
    public final void w(q_2[] formats, long positionUs, long offsetUs, C_2 periodId) {
        // Only the first format picks the decoder.
        this.decoder = this.decoderFactory.a(formats[0]);
        G_2 metadata = this.pendingMetadata;
        if (metadata != null) {
            // A batch still pending from the previous stream is rebased to keep its absolute time.
            // With old offset 1,000,000, new offset 1,100,000 and time 200,000, it becomes
            // 100,000.
            long previousTimeUs = metadata.b;
            long adjustedTimeUs = (this.streamOffsetUs + previousTimeUs) - offsetUs;
            if (previousTimeUs != adjustedTimeUs) {
                metadata = new G_2(adjustedTimeUs, metadata.a);
            }
            this.pendingMetadata = metadata;
        }
        this.streamOffsetUs = offsetUs;
    }

    @Override
    public final void z(long positionUs, long elapsedRealtimeUs) {
        boolean keepRendering = true;
        while (keepRendering) {
            // Input is read only while no batch is pending, which keeps at most one decoded batch
            // at a time.
            if (!this.inputStreamEnded && this.pendingMetadata == null) {
                w0.a_2 inputBuffer = this.buffer;
                inputBuffer.f();
                a2.a_2 formatHolder = this.c;
                formatHolder.u();
                int result = y(formatHolder, inputBuffer, 0);
                if (result == -4) {
                    // A read buffer carrying flag 4 ends the input instead of being decoded.
                    if (inputBuffer.d(4)) {
                        this.inputStreamEnded = true;
                    } else if (inputBuffer.p >= u) {
                        inputBuffer.s = this.subsampleOffsetUs;
                        inputBuffer.k();
                        String ignored = J_2.a;
                        G_2 decodedMetadata = this.decoder.o(inputBuffer);
                        if (decodedMetadata != null) {
                            ArrayList arrayList = new ArrayList(decodedMetadata.a.length);
                            decodeMetadata(decodedMetadata, arrayList);
                            // A batch that flattens to no entries is not kept.
                            if (!arrayList.isEmpty()) {
                                this.pendingMetadata = new G_2(getPresentationTimeUs(inputBuffer.p), (F_2[]) arrayList.toArray(new F_2[0]));
                            }
                        }
                    }
                } else if (result == -5) {
                    // A -5 result delivers a new format in formatHolder, and its s becomes the
                    // offset stamped on later buffers.
                    q_2 format = (q_2) formatHolder.c;
                    format.getClass();
                    this.subsampleOffsetUs = format.s;
                }
            }
            G_2 metadata = this.pendingMetadata;
            // A batch is released once its time is at or before the current position. The loop
            // then runs again, so several due batches can go out in one call.
            if (metadata == null || metadata.b > getPresentationTimeUs(positionUs)) {
                keepRendering = false;
            } else {
                G_2 readyMetadata = this.pendingMetadata;
                Handler handler = this.outputHandler;
                if (handler != null) {
                    handler.obtainMessage(1, readyMetadata).sendToTarget();
                } else {
                    dispatchMetadata(readyMetadata);
                }
                this.pendingMetadata = null;
                keepRendering = true;
            }
            // Output ends only after input has ended and the last batch has been delivered.
            if (this.inputStreamEnded && this.pendingMetadata == null) {
                this.outputStreamEnded = true;
            }
        }
    }
}
