// Stand-in for kotlinx.coroutines.CoroutineScope: b() is its context.
package t4;

public interface t {
    d4.i_2 b();
}
