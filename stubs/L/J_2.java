// Stand-in for the media library's static info holder; only its tag string is read.
package L;

public final class J_2 {
    public static final String a = "AndroidXMedia3";

    private J_2() {
    }
}
