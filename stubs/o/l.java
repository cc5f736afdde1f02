// Stand-in for the ListenableFuture type androidx.work's workers return (type only).
package o;

public interface l {
}
