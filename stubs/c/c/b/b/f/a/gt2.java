package c.c.b.b.f.a;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's global holder; its flag reader gives each flag's default. */
public class gt2 {

    public static final gt2 a = new gt2();

    public final Flags g = new Flags();

    public static class Flags {
        public <T> T a(t2<T> flag) {
            return flag.value;
        }
    }
}
