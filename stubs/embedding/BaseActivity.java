// Stand-in for the Flutter host activity: keeps method-call handlers by channel name and dispatches calls to them.
package embedding;

import M3.l;

import N3.m_2;
import N3.n;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {
    public final Map<String, n> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, n handler) {
        handlers.put(channel, handler);
    }

    /** Sends a call to the channel's handler; the returned reply records its answer. */
    public l invokeMethod(String channel, String method, Object arguments) {
        l reply = new l();
        n handler = handlers.get(channel);
        if (handler == null) {
            reply.b();
        } else {
            handler.onMethodCall(new m_2(method, arguments), reply);
        }
        return reply;
    }
}
