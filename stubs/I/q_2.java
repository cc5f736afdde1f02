// Stand-in for the media library's format: sample MIME type, crypto type and subsample offset.
package I;

public final class q_2 {
    public final String sampleMimeType;
    public final int O;
    public final long s;

    public q_2(String sampleMimeType, int cryptoType, long subsampleOffsetUs) {
        this.sampleMimeType = sampleMimeType;
        this.O = cryptoType;
        this.s = subsampleOffsetUs;
    }
}
