package c.c.b.c.a.h;

import java.util.concurrent.Executor;

/** Stand-in for the Play Core review library, which no registry here serves: a task (Task), completed once with a result or a failure. */
public class r<T> {

    /** The listeners waiting for the end. */
    public final o<T> b = new o<>();

    private boolean complete;
    private T result;
    private Exception failure;

    /** Ends it with a failure. */
    public void c(Exception exception) {
        synchronized (this) {
            complete = true;
            failure = exception;
        }
        b.b(this);
    }

    /** Tells the waiting listeners once it has ended. */
    public void d() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b.b(this);
    }

    /** The result. */
    public synchronized T e() {
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
        return result;
    }

    /** Whether it ended with a result. */
    public synchronized boolean f() {
        return complete && failure == null;
    }

    /** Adds a listener told of a failure. */
    public r<T> b(Executor executor, b_2 listener) {
        b.a(new g<T>(executor, task -> {
            if (task.complete && task.failure != null) {
                listener.a(task.failure);
            }
        }));
        d();
        return this;
    }
}
