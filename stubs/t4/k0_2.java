// Stand-in for kotlinx.coroutines.Job: a context element under its own key.
package t4;

public interface k0_2 extends d4.g_2 {
    d4.e_2 KEY = new d4.e_2();

    @Override
    default d4.e_2 getKey() {
        return KEY;
    }
}
