// Stand-in for androidx.core's Person (obfuscated fields a to f).
package p;

import androidx.core.graphics.drawable.IconCompat;

public class B_2 {
    public CharSequence a;
    public IconCompat b;
    public String c;
    public String d;
    public boolean e;
    public boolean f;
}
