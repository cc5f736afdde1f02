// Stand-in for androidx.datastore's preferences serializer (b, the instance a store is made with).
package B;

public final class a_2 {
    public static final a_2 b = new a_2();

    private a_2() {
    }
}
