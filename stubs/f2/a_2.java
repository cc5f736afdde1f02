// Stand-in for the tracing library's section-name helper: the label as given.
package f2;

public final class a_2 {
    private a_2() {
    }

    public static String w(String label) {
        return label;
    }
}
