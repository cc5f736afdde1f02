// Stand-in for kotlinx.coroutines' default dispatcher (Dispatchers.Default); runs nothing on other threads here.
package A4;

public final class e_2 implements d4.f_2 {
}
