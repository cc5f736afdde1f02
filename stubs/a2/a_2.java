// Stand-in for the media library's format holder.
package a2;

public final class a_2 {
    public Object c;

    public void u() {
        c = null;
    }
}
