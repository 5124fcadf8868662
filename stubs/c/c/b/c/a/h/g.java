package c.c.b.c.a.h;

import java.util.concurrent.Executor;

/** Stand-in for the Play Core review library, which no registry here serves: a completion listener with the executor it runs on. */
public class g<T> {

    private final Executor executor;
    private final a_2<T> listener;

    public g(Executor executor, a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void a(r<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
