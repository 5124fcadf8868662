package c.a.a.a;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing, which no registry here serves: the acknowledgement of a purchase. */
public class z implements Callable<Void> {

    public final d_2 a;
    public final a_2 b;
    public final b_2 c;

    public z(d_2 client, a_2 params, b_2 listener) {
        this.a = client;
        this.b = params;
        this.c = listener;
    }

    @Override
    public Void call() {
        // Reports OK without sending anything.
        c.a(r.k);
        return null;
    }
}
