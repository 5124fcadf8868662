package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: reports a product details query that timed out. */
public class w implements Runnable {

    public final p a;

    public w(p listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(r.m, null);
    }
}
