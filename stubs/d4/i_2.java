// Stand-in for kotlin.coroutines.CoroutineContext.
package d4;

public interface i_2 {
    g_2 k(e_2 key);

    i_2 U(i_2 other);
}
