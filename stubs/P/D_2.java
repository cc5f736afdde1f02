// Stand-in for the media library's player: only the metadata state a renderer's output updates.
package P;

import I.E_2;
import I.G_2;

public class D_2 {
    public interface Listener {
        void onMediaMetadataChanged(E_2 mediaMetadata);

        void onMetadata(G_2 metadata);
    }

    // Metadata of the current media item.
    public E_2 itemMetadata = E_2.EMPTY;
    // Metadata gathered from the streams.
    public E_2 f0_3 = E_2.EMPTY;
    // Merged metadata last announced to listeners.
    public E_2 R = E_2.EMPTY;
    public final L.o_2 n = new L.o_2();

    public E_2 g() {
        I.D_2 merged = itemMetadata.a();
        merged.values.putAll(f0_3.values);
        return new E_2(merged);
    }
}
