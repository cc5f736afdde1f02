// Stand-in for the media library's listener set: queues events and sends them on flush.
package L;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public interface Event {
        void invoke(Object listener);
    }

    private final List<Object> listeners = new ArrayList<>();
    private final ArrayDeque<Runnable> queued = new ArrayDeque<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    // The event goes to the listeners present when it is queued.
    public void c(int eventFlag, Event event) {
        List<Object> targets = new ArrayList<>(listeners);
        queued.add(() -> targets.forEach(event::invoke));
    }

    public void b() {
        for (Runnable next; (next = queued.poll()) != null; ) {
            next.run();
        }
    }
}
