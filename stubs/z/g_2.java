// Stand-in for one of androidx.datastore.core's terminal State kinds (a closed store).
package z;

public final class g_2 extends A {
}
