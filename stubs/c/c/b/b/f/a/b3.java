package c.c.b.b.f.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the SDK's flags; the start-up flag is on. */
public class b3 {

    public static final t2<Boolean> Y2 = new t2<>(Boolean.TRUE);

    /** Loads the flags for the context. */
    public static void a(Context context) {}
}
