package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: reports an acknowledgement that timed out. */
public class a0 implements Runnable {

    public final b_2 a;

    public a0(b_2 listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(r.m);
    }
}
