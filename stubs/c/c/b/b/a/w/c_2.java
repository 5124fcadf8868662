package c.c.b.b.a.w;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: told when the SDK has started (OnInitializationCompleteListener). */
public interface c_2 {
    void a(b_2 status);
}
