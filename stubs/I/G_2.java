// Stand-in for the media library's timed metadata: a presentation time and its entries.
package I;

public final class G_2 {
    public final long b;
    public final F_2[] a;

    public G_2(long presentationTimeUs, F_2... entries) {
        this.b = presentationTimeUs;
        this.a = entries;
    }
}
