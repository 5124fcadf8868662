package c.c.b.b.a.y;

import c.c.b.b.a.k;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: the load callback of an app-open ad. */
public abstract class b_2 {

    /** The ad loaded. */
    public abstract void b(Object ad);

    /** The ad failed to load. */
    public abstract void a(k error);
}
