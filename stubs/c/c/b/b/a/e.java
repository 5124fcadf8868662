package c.c.b.b.a;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request (AdRequest), built from its builder. */
public class e {

    public e(a_2 builder) {}

    /** The request builder. */
    public static class a_2 {}
}
