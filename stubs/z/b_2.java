// Stand-in for one of androidx.datastore.core's terminal State kinds (a failed read).
package z;

public final class b_2 extends A {
}
