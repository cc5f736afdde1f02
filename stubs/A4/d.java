// Stand-in for kotlinx.coroutines' IO dispatcher (Dispatchers.IO, c); runs nothing on other threads here.
package A4;

public final class d implements d4.f_2 {
    public static final d c = new d();
}
