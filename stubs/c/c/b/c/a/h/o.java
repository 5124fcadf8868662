package c.c.b.c.a.h;

import java.util.ArrayDeque;

/** Stand-in for the Play Core review library, which no registry here serves: the listeners waiting for a task to end. */
public class o<T> {

    private final ArrayDeque<g<T>> queue = new ArrayDeque<>();

    public synchronized void a(g<T> listener) {
        queue.add(listener);
    }

    /** Tells and drops every waiting listener. */
    public void b(r<T> task) {
        while (true) {
            g<T> next;
            synchronized (this) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.a(task);
        }
    }
}
