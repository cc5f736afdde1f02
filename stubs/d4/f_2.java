// Stand-in for kotlin.coroutines.ContinuationInterceptor: the element stored under e_2.a.
package d4;

public interface f_2 extends g_2 {
    @Override
    default e_2 getKey() {
        return e_2.a;
    }
}
