// Stand-in for kotlinx.coroutines.CoroutineStart.
package t4;

public enum u {
    UNDISPATCHED
}
