package c.c.b.b.f.a;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the registry of mediation adapters; there are none. */
public class uc {

    public static uc a;

    public void a(Context context, String unused) {}
}
