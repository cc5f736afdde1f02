// Stand-in for the media library's media period id.
package f0;

public final class C_2 {
    public final Object a;

    public C_2(Object periodUid) {
        this.a = periodUid;
    }
}
