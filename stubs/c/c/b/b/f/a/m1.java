package c.c.b.b.f.a;

import c.c.b.b.a.w.c_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: hands the manager's status to one listener. */
public class m1 implements Runnable {

    public final p1 manager;
    public final c_2 listener;

    public m1(p1 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.h);
    }
}
