// Stand-in for the Flutter engine's method-call handler interface.
package N3;

public interface n {
    void onMethodCall(m_2 call, o_2 result);
}
