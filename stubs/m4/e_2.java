// Stand-in for kotlin.jvm.functions.Function2.
package m4;

public interface e_2 {
    Object e(Object first, Object second);
}
