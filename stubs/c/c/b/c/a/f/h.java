package c.c.b.c.a.f;

import android.content.Context;

import c.c.b.c.a.d.q;

/** Stand-in for the Play Core review library, which no registry here serves: the review service client. No Play Store is found here, so it has no service. */
public class h {

    public static final c.c.b.c.a.d.f a = new c.c.b.c.a.d.f("PlayCore");

    /** The review service; null when no Play Store is found. */
    public final q b;
    /** The package asking for a review. */
    public final String c_4;

    public h(Context context) {
        this.c_4 = context.getPackageName();
        this.b = null;
    }
}
