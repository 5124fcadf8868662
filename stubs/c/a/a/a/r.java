package c.a.a.a;

/** Stand-in for Play Billing, which no registry here serves: the fixed results the client reports. */
public final class r {

    public static final g b = new g(-2);
    public static final g c = new g(3);
    public static final g d = new g(5);
    public static final g f = new g(5);
    public static final g i = new g(5);
    public static final g j = new g(6);
    public static final g k = new g(0);
    public static final g l = new g(-1);
    public static final g m = new g(-3);

    private r() {
    }
}
