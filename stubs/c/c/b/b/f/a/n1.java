package c.c.b.b.f.a;

import c.c.b.b.a.w.b_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the start-up status of the manager. */
public class n1 implements b_2 {

    public final p1 manager;

    public n1(p1 manager) {
        this.manager = manager;
    }
}
