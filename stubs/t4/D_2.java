// Stand-in for kotlinx.coroutines.Dispatchers: a is Default.
package t4;

public final class D_2 {
    public static final A4.e_2 a = new A4.e_2();

    private D_2() {
    }
}
