// Stand-in for the media library's media metadata builder.
package I;

import java.util.LinkedHashMap;

public final class D_2 {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
}
