// Stand-in for androidx.core's IconCompat (obfuscated members b and h).
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final Icon icon;

    private IconCompat(Icon icon) {
        this.icon = icon;
    }

    public static IconCompat b(Icon icon) {
        if (icon == null) {
            throw new IllegalArgumentException("Icon must not be null");
        }
        return new IconCompat(icon);
    }

    public Icon h(Context context) {
        return icon;
    }
}
