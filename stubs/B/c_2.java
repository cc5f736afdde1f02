// Stand-in for androidx.datastore's store: made with its serializer and the scope it works in.
package B;

public final class c_2 {
    public final a_2 serializer;
    public final y4.d scope;

    public c_2(a_2 serializer, y4.d scope) {
        this.serializer = serializer;
        this.scope = scope;
    }
}
