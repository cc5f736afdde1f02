// Stand-in for kotlin.coroutines.Continuation (a marker here: nothing is resumed later, bodies run synchronously).
package d4;

public interface d {
}
