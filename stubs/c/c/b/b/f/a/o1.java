package c.c.b.b.f.a;

import c.c.b.b.a.w.c_2;

import java.util.ArrayList;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: told by the settings service that the SDK has started; tells the waiting listeners. */
public class o1 {

    public final p1 manager;

    public o1(p1 manager) {
        this.manager = manager;
    }

    public void a() {
        ArrayList<c_2> listeners;
        synchronized (manager.c_4) {
            manager.e = false;
            manager.f = true;
            listeners = new ArrayList<>(manager.b);
            manager.b.clear();
        }
        for (c_2 listener : listeners) {
            listener.a(manager.h);
        }
    }
}
