package c.c.b.c.a.f;

import c.c.b.c.a.h.n;

/** Stand-in for the Play Core review library, which no registry here serves: the review request sent to the service; with no service here it fails. */
public class f implements Runnable {

    public final h a;
    public final n b;
    public final n c;

    public f(h client, n completion, n result) {
        this.a = client;
        this.b = completion;
        this.c = result;
    }

    @Override
    public void run() {
        c.a.c(new e());
    }
}
