// Stand-in for kotlin.coroutines.CoroutineContext.Element: a context holding only itself.
package d4;

public interface g_2 extends i_2 {
    e_2 getKey();

    @Override
    default g_2 k(e_2 key) {
        return getKey() == key ? this : null;
    }

    @Override
    default i_2 U(i_2 other) {
        return j_2.join(this, other);
    }
}
