// Stand-in for kotlin.coroutines.CoroutineContext.Key; a is ContinuationInterceptor's key.
package d4;

public class e_2 {
    public static final e_2 a = new e_2();
}
