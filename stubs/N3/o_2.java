// Stand-in for the Flutter engine's method-call result interface.
package N3;

public interface o_2 {
    void a(Object value);

    void b();

    void c(String code, String message, Object details);
}
